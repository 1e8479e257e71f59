/*
 * A thin wrapper over a Crouton. make builds it from an activity, a text, a ToastStyle and a
 * target group. The setters pass their values on and return this for chaining, and show queues the
 * Crouton. ToastManager reads the package-private crouton to hide it.
 */
package com.welrivo.UI.widget.toast;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import de.keyboardsurfer.android.widget.crouton.Crouton;

/**
 * A text strip shown inside a view group, over a Crouton.
 */
public final class AppToast {
    final Crouton crouton;

    private AppToast(Crouton crouton) {
        this.crouton = crouton;
    }

    public static AppToast make(Activity activity, CharSequence text, ToastStyle style, ViewGroup group) {
        return new AppToast(Crouton.makeText(activity, text, style.style, group));
    }

    public AppToast setOnClickListener(View.OnClickListener listener) {
        crouton.setOnClickListener(listener);
        return this;
    }

    public AppToast setConfiguration(ToastConfig config) {
        crouton.setConfiguration(config.configuration);
        return this;
    }

    public void show() {
        crouton.show();
    }
}

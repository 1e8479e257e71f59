/*
 * Wraps a Crouton Configuration that only this package can create; DEFAULT wraps Crouton's own
 * default.
 */
package com.welrivo.UI.widget.toast;

import de.keyboardsurfer.android.widget.crouton.Configuration;

/**
 * Timing of an AppToast; made by ToastConfigBuilder.
 */
public final class ToastConfig {
    public static final ToastConfig DEFAULT = new ToastConfig(Configuration.DEFAULT);
    final Configuration configuration;

    ToastConfig(Configuration configuration) {
        this.configuration = configuration;
    }
}

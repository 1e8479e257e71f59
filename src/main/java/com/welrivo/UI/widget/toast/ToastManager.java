/*
 * Hides an AppToast, or drops it from the queue, by passing its wrapped Crouton to Crouton.hide.
 */
package com.welrivo.UI.widget.toast;

import de.keyboardsurfer.android.widget.crouton.Crouton;

public final class ToastManager {

    /**
     * Hides the toast, or drops it from the queue if it is not shown yet.
     */
    public static void cancel(AppToast toast) {
        Crouton.hide(toast.crouton);
    }
}

/*
 * Receives the dialog whose button was pressed, so it can read that dialog's views.
 */
package com.welrivo.UI.widget.dialog;

import android.app.Dialog;

/**
 * Called by the dialogs of this package when their OK (or, where given, cancel) button is pressed.
 */
public interface DialogCallback {
    void onConfirm(Dialog dialog);
}

/*
 * Shows a message dialog with the given text on the TestingView's activity. Confirming it runs
 * ExitDialogListener, which reads the view back through this runner.
 */
package com.mimerex.components.library;

import com.welrivo.UI.widget.dialog.MessageDialog;

final class MessageDialogRunner implements Runnable {
    final TestingView view;
    private final String message;

    MessageDialogRunner(TestingView view, String message) {
        this.view = view;
        this.message = message;
    }

    @Override
    public final void run() {
        new MessageDialog(this.view.activity, this.message, "", new ExitDialogListener(this)).show();
    }
}

/*
 * Shows a message dialog with the given text, and an empty second string, on the TestingView's
 * activity. ConfirmDialogListener handles the confirm button and reads the view back through this
 * runner's view field.
 */
package com.mimerex.components.library;

import com.welrivo.UI.widget.dialog.MessageDialog;
import com.mimerex.builder.PageFragment;

final class ConfirmDialogRunner implements Runnable {
    final TestingView view;
    private final String message;
    private final PageFragment payment;

    ConfirmDialogRunner(TestingView view, String message, PageFragment payment) {
        this.view = view;
        this.message = message;
        this.payment = payment;
    }

    @Override
    public final void run() {
        new MessageDialog(this.view.activity, this.message, "", new ConfirmDialogListener(this, payment)).show();
    }
}

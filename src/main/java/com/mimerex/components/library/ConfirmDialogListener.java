/*
 * Handles the confirm button of the dialog that ConfirmDialogRunner shows. It refreshes the page
 * if one was given, closes the dialog and goes back in the activity. If no page was given, it
 * exits the app.
 */
package com.mimerex.components.library;

import android.app.Dialog;

import com.welrivo.UI.widget.dialog.DialogCallback;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.builder.PageFragment;

final class ConfirmDialogListener implements DialogCallback {
    final ConfirmDialogRunner runner;
    private final PageFragment payment;

    ConfirmDialogListener(ConfirmDialogRunner runner, PageFragment payment) {
        this.runner = runner;
        this.payment = payment;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        if (this.payment != null) {
            this.payment.refreshUi();
        }

        dialog.dismiss();
        this.runner.view.activity.onBackPressed();

        // This is the same null check as above, made again after going back, so the app exits only
        // on the path where there was no page.
        if (this.payment == null) {
            ScreenUtils.exitApp(this.runner.view.activity);
        }
    }
}

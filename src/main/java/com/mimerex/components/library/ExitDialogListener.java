/*
 * Handles the confirm button of the dialog shown by MessageDialogRunner. It looks up the page for
 * the view's styler page id, dismisses the dialog and goes back. If that page was not found, it
 * exits the app.
 */
package com.mimerex.components.library;

import android.app.Dialog;

import com.welrivo.UI.widget.dialog.DialogCallback;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.builder.PageFragment;

final class ExitDialogListener implements DialogCallback {
    final MessageDialogRunner runner;

    ExitDialogListener(MessageDialogRunner runner) {
        this.runner = runner;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        // The lookup runs before onBackPressed, so it sees the page as it was while the dialog was
        // open.
        PageFragment page = this.runner.view.activity.findPage(this.runner.view.styler.getPageId());
        dialog.dismiss();
        this.runner.view.activity.onBackPressed();

        if (page == null) {
            ScreenUtils.exitApp(this.runner.view.activity);
        }
    }
}

/*
 * Runs on the UI thread to show one shared upload dialog. The static dialogShowing flag skips
 * creation while a dialog is up, and dismissProgressDialog clears that flag. Touches outside the
 * dialog do not cancel it.
 */
package com.welrivo.network;

import com.welrivo.UI.widget.dialog.LoadingDialog;

final class ShowProgressRunnable implements Runnable {
    final MultipartUploadTask owner;

    ShowProgressRunnable(MultipartUploadTask task) {
        this.owner = task;
    }

    public final void run() {
        if (!MultipartUploadTask.dialogShowing) {
            MultipartUploadTask.progressDialog = new LoadingDialog(owner.activity);
            MultipartUploadTask.progressDialog.setOnDismissListener(new DismissProgressListener(this));
            MultipartUploadTask.progressDialog.setCanceledOnTouchOutside(false);
            MultipartUploadTask.progressDialog.setOnCancelListener(owner);
            MultipartUploadTask.progressDialog.show();
            MultipartUploadTask.dialogShowing = true;
        }
    }
}

/*
 * Runs on the UI thread to create the task's download dialog once, then attaches a fresh cancel
 * listener and shows it; touches outside the dialog cannot cancel it.
 */
package com.welrivo.network;

import com.welrivo.UI.widget.dialog.DownloadProgressDialog;

final class ShowDownloadDialogRunnable implements Runnable {
    final FileDownloadTask owner;

    ShowDownloadDialogRunnable(FileDownloadTask task) {
        this.owner = task;
    }

    public final void run() {
        if (this.owner.downloadDialog == null) {
            this.owner.downloadDialog = new DownloadProgressDialog(this.owner.activity);
        }
        this.owner.downloadDialog.setOnCancelListener(new CancelListener(this));
        this.owner.downloadDialog.setCanceledOnTouchOutside(false);
        this.owner.downloadDialog.show();
    }
}

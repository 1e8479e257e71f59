package com.welrivo.network;

import com.welrivo.UI.widget.dialog.LoadingDialog;

final class ShowRequestDialogRunnable implements Runnable {
    final HttpRequestTask owner;

    ShowRequestDialogRunnable(HttpRequestTask task) {
        this.owner = task;
    }

    /**
     * One static dialog is reused across tasks. The cancel listener is rebound on each show, so a
     * cancel marks the most recent owner. show is skipped when the dialog is already visible.
     */
    public final void run() {
        // A request that has ended already dismissed the dialog: showing it now would leave it up.
        if (this.owner.getState() == Thread.State.TERMINATED)
            return;
        if (HttpRequestTask.dialog == null) {
            HttpRequestTask.dialog = new LoadingDialog(this.owner.activity);
            HttpRequestTask.dialog.setCanceledOnTouchOutside(false);
        }
        HttpRequestTask.dialog.setOnCancelListener(new RequestCancelListener(this));
        if (!HttpRequestTask.dialog.isLoadingShown()) {
            HttpRequestTask.dialog.show();
        }
    }
}

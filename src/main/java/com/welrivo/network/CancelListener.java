/*
 * Listens for cancels of the download dialog shown by ShowDownloadDialogRunnable. It sets the
 * shared HttpRequestTask.cancelAll flag and the cancelled flag on the object that this runnable
 * belongs to.
 */
package com.welrivo.network;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    final ShowDownloadDialogRunnable owner;

    CancelListener(ShowDownloadDialogRunnable runnable) {
        this.owner = runnable;
    }

    /**
     * Like RequestCancelListener: stops every running task and marks the download cancelled.
     */
    public final void onCancel(DialogInterface dialog) {
        HttpRequestTask.cancelAll = true;
        this.owner.owner.cancelled = true;
    }
}

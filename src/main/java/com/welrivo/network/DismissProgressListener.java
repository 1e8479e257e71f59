/*
 * Clears the shared MultipartUploadTask.dialogShowing flag whenever the upload progress dialog
 * closes, however it was closed.
 */
package com.welrivo.network;

import android.content.DialogInterface;

final class DismissProgressListener implements DialogInterface.OnDismissListener {
    final ShowProgressRunnable owner;

    DismissProgressListener(ShowProgressRunnable runnable) {
        this.owner = runnable;
    }

    /**
     * Lets the next upload show a new dialog.
     */
    public final void onDismiss(DialogInterface dialog) {
        MultipartUploadTask.dialogShowing = false;
    }
}

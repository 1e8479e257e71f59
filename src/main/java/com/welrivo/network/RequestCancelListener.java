/*
 * Canceling the shared request dialog sets the static cancelAll, which stops every running
 * request, and marks the task that showed the dialog as cancelled.
 */
package com.welrivo.network;

import android.content.DialogInterface;

final class RequestCancelListener implements DialogInterface.OnCancelListener {
    final ShowRequestDialogRunnable owner;

    RequestCancelListener(ShowRequestDialogRunnable runnable) {
        this.owner = runnable;
    }

    public final void onCancel(DialogInterface dialog) {
        HttpRequestTask.cancelAll = true;
        this.owner.owner.cancelled = true;
    }
}

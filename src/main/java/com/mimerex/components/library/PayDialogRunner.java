/*
 * Runs on the UI thread after a failed payment check. It opens a PayWebDialog for the
 * PayInfoDialog reached through the listener chain and stores a new loading dialog on it;
 * PayWebViewClient dismisses that dialog once a page finishes.
 */
package com.mimerex.components.library;

import com.welrivo.UI.widget.dialog.LoadingDialog;

final class PayDialogRunner implements Runnable {
    final PayResponseListener owner;

    PayDialogRunner(PayResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        new PayWebDialog(this.owner.owner.owner).show();
        this.owner.owner.owner.loadingDialog = new LoadingDialog(this.owner.owner.owner.parent);
        this.owner.owner.owner.loadingDialog.show();
    }
}

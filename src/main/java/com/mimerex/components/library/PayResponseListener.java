/*
 * Handles the reply to the payment check. It dismisses the request dialog, then either reports
 * success and calls the PayInfoDialog callback, or posts PayDialogRunner to the UI thread to start
 * a web payment.
 */
package com.mimerex.components.library;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;

final class PayResponseListener implements ResponseListener {
    final PayClickListener owner;

    PayResponseListener(PayClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(HttpRequestTask task, String response) {
        task.dismissDialog();

        // Success is decided only by a text search in the raw reply, not by parsing it; any other
        // reply leads to the web payment.
        if (response.indexOf("true") > 0) {
            this.owner.owner.parent.showMessage(this.owner.owner.parent.getString(StringIds.ok_pay));
            this.owner.owner.callback.onPaid(this.owner.owner);
        } else {
            this.owner.owner.parent.runOnUiThread(new PayDialogRunner(this));
        }
    }
}

/*
 * Starts a payment check when the pay button of a PayInfoDialog is clicked. It builds a URL from
 * the dialog's active link, the stored user id, the dialog key and the device id. It then shows
 * the request's dialog and starts the request, and PayResponseListener handles the reply.
 */
package com.mimerex.components.library;

import android.view.View;

import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.download.ApiRequest;

final class PayClickListener implements View.OnClickListener {
    final PayInfoDialog owner;

    PayClickListener(PayInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        String userId = new SettingsTable(this.owner.parent).getString("userID");
        // Example: activeLink "x?a=1", user "7", key "b2" and device "d" give
        // "x?a=1&userId=7&bookId=b2&did=d"; the active link must already hold a query string.
        String url = this.owner.activeLink + "&userId=" + userId + "&bookId=" + this.owner.key + "&did=" + ScreenUtils.getDeviceId(this.owner.parent);

        ApiRequest request = new ApiRequest(url, this.owner.parent, new PayResponseListener(this));
        request.showDialog();
        request.start();
    }
}

/*
 * Shows the reply to a forgotten-password request on the page, once the progress dialog has
 * closed.
 */
package com.mimerex.components.announcement;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.download.ResponseListener;

final class ForgetPasswordResponseHandler implements ResponseListener {
	ForgetPasswordResponseHandler(ForgetPasswordDialogCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(HttpRequestTask task, String response) {
		task.dismissDialog();
		// The reply text is shown as it is; the page is reached through three owner links.
		this.owner.owner.owner.page.showMessage(response);
	}

	final ForgetPasswordDialogCallback owner;
}

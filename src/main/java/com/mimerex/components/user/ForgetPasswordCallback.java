/*
 * Closes the progress dialog of a password-recovery request and shows the server's reply text to
 * the user exactly as received.
 */
package com.mimerex.components.user;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.download.ResponseListener;

final class ForgetPasswordCallback implements ResponseListener {
	final ForgetPasswordDialogListener parent;

	ForgetPasswordCallback(ForgetPasswordDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onResponse(HttpRequestTask task, String result) {
		task.dismissDialog();
		parent.parent.view.activity.showMessage(result);
	}

}

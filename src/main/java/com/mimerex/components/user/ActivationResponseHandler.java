/*
 * Closes the progress dialog first, then either reports a network error or passes the raw reply to
 * LoginView.saveRegisteredUser.
 */
package com.mimerex.components.user;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;

final class ActivationResponseHandler implements ResponseListener {
	final ActivationClickListener activationClick;

	ActivationResponseHandler(final ActivationClickListener activationClick) {
		this.activationClick = activationClick;
	}

	@Override
	public final void onResponse(HttpRequestTask task, final String response) {
		task.dismissDialog();
		// Only null counts as a failure here, so an empty reply is still passed on.
		if (response == null)
			activationClick.loginView.activity.showMessage(activationClick.loginView.activity
					.getString(StringIds.internet_error));
		else
			activationClick.loginView.saveRegisteredUser(response);

	}
}

/*
 * Handles the server reply to a sign-up and always dismisses the request dialog first. An empty
 * reply shows a network error. If the returned Password differs from the encoded password that was
 * sent, an invalid-login message is shown. On a match the account is saved and the screen switches
 * to the default form.
 */
package com.mimerex.components.announcement;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;
import com.mimerex.json.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class SignUpResponseHandler implements ResponseListener {
	SignUpResponseHandler(SignUpView owner, String password) {
		this.owner = owner;
		this.password = password;
	}

	@Override
	public final void onResponse(HttpRequestTask task, String response) {
		task.dismissDialog();
		if (response == null || response.length() <= 0)
			this.owner.page.showMessage(this.owner.page
					.getString(StringIds.internet_error));
		else
			try {
				JSONObject json = new JSONObject(response);
				String returnedPassword = ResourceUtils.optString(json, "Password", "");
				if (this.password.compareTo(returnedPassword) != 0)
					this.owner.page.showMessage(this.owner.page
							.getString(StringIds.msg_invalid_login));
				else {
					AnnouncementStore.saveAccountInfo(json, this.owner.page,
							this.password);
					// The screen switch is posted with runOnUiThread because it changes views,
					// which Android allows only on the UI thread.
					this.owner.page.runOnUiThread(new ShowMainRunnable(
							this.owner));
				}
			} catch (JSONException e) {
				this.owner.page.showMessage(response);
			}
	}

	final SignUpView owner;
	private final String password;
}

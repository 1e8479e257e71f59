/*
 * Handles the sign-up reply after dismissing the dialog, expecting JSON whose "key" is the string
 * "true". If the CHECK_ACTIVE_USER resource string is "true", the email is kept as
 * registeredUserName, saved under "registerUserName", and an activation prompt runs on the UI
 * thread. Otherwise the user is logged in at once with the email and the MD5 of the typed
 * password.
 */
package com.mimerex.components.user;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.misc.Converter;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class SignUpResponseHandler implements ResponseListener {
	final SignUpClickListener signUpClick;

	SignUpResponseHandler(final SignUpClickListener signUpClick) {
		this.signUpClick = signUpClick;
	}

	@Override
	public final void onResponse(HttpRequestTask task, final String response) {
		task.dismissDialog();
		// A null or empty reply is treated as a network failure.
		if (response == null || response.length() <= 0)
			signUpClick.loginView.activity.showMessage(signUpClick.loginView.activity
					.getString(StringIds.internet_error));
		else {
			try {
				final JSONObject json = new JSONObject(response);
				if (json.getString("key").compareTo("true") != 0)
					signUpClick.loginView.activity.showMessage(signUpClick.loginView.activity
							.getString(StringIds.msg_error));
				else if (signUpClick.loginView.activity
							.getString(StringIds.CHECK_ACTIVE_USER)
							.compareTo("true") == 0) {
						signUpClick.loginView.registeredUserName = signUpClick.loginView.signUpEmailEdit
								.getText().toString();
						new SettingsTable(signUpClick.loginView.activity)
								.putString("registerUserName",
										signUpClick.loginView.registeredUserName);
						signUpClick.loginView.activity.runOnUiThread(new ActivationPromptRunnable(this));
					} else {
						final String passwordMd5 = Converter
								.md5(signUpClick.loginView.signUpPassword.getText().toString());
						signUpClick.loginView.saveLoginDataAndLogin(signUpClick.loginView.signUpEmailEdit
								.getText().toString(), passwordMd5);
					}
			} catch (final JSONException e) {
				// A reply that is not JSON, or has no "key", is shown to the user as raw text.
				signUpClick.loginView.activity.showMessage(response);
			}
		}
	}
}

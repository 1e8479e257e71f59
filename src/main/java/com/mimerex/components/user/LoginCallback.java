/*
 * Handles the reply to LoginView.login. A JSON reply that has all the user fields counts as
 * success. In that case firstName, lastName, userID and phone from the server are stored together
 * with the user name and password that were sent, and the view then opens its configured page. Any
 * other reply counts as failure and is reported either as a message or through
 * LoginFailureRunnable. On failure the user can still get in offline if the sent credentials equal
 * the stored ones.
 */
package com.mimerex.components.user;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.utils.database.SettingEntry;
import com.welrivo.utils.database.SettingsTable;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;

final class LoginCallback implements ResponseListener {
	final LoginView view;
	private final String userName;
	private final String password;
	/**
	 * True for a sign-in the user started; false for the silent login the LoginView constructor
	 * starts.
	 */
	private final boolean showError;

	LoginCallback(LoginView view, String userName, String password,
			boolean showError) {
		this.view = view;

		this.userName = userName;
		this.password = password;
		this.showError = showError;
	}

	@Override
	public final void onResponse(HttpRequestTask task, String response) {

		task.dismissDialog();
		// A null reply becomes empty, so the parse below fails and takes the failure path.
		if (response == null)
			response = "";

		// Parse response result
		try {
			JSONObject user = new JSONObject(response);

			SettingsTable settings = new SettingsTable(view.activity);

			// Save user details
			Vector values = new Vector();
			SettingEntry entry = new SettingEntry("firstName", user
					.getString("firstName"));
			values.addElement(entry);

			entry = new SettingEntry("lastName", user.getString("lastName"));
			values.addElement(entry);

			entry = new SettingEntry("userID", user.getString("userID"));
			values.addElement(entry);

			entry = new SettingEntry("phone", user.getString("phone"));
			values.addElement(entry);

			entry = new SettingEntry("userName", userName);
			values.addElement(entry);

			entry = new SettingEntry("password", password);
			values.addElement(entry);

			// All six entries are written in one call, only after every field has parsed, so a
			// missing field stops the handler before anything is stored.
			settings.putAll(values);

			view.applyKey();

		} catch (JSONException ex) {
			// With showError set, an empty reply is replaced by the internet-error text, while a
			// non-empty reply that is not JSON is shown as it is.
			if (showError)
				if (response == null || response.length() <= 0) {
					response = view.activity.getString(StringIds.internet_error);
				}

			if (showError)
				view.activity.showMessage(response);
			else {
				// When the failure is silent, handling goes to LoginFailureRunnable on the UI
				// thread, because this callback may run off it.
				view.activity.runOnUiThread(new LoginFailureRunnable(this));
			}

			// Compare with the saved user details
			SettingsTable settings = new SettingsTable(view.activity);
			String savedUserName = settings.getString("userName");
			String savedPassword = settings.getString("password");
			// Offline login needs a non-empty stored password equal to the sent one and an equal
			// stored user name. The silent startup login sends exactly the stored pair, so an
			// unreachable server still lets that user in.
			if (savedPassword != null && savedPassword.length() > 0) {
				if (password.compareTo(savedPassword) == 0) {
					if (savedUserName != null && userName.compareTo(savedUserName) == 0) {
						// Credentials match the saved ones
						view.activity.runOnUiThread(new OfflineLoginRunnable(this));
					}
				}
			}
		}

	}

}

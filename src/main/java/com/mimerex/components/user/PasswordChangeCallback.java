/*
 * Handles the reply to a password change started by PasswordChangeListener. An empty reply shows
 * an internet error. A JSON "key" of "true" stores the MD5 of the new password and reports
 * success, and any other key shows a generic error. A reply that is not JSON is shown raw.
 */
package com.mimerex.components.user;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.misc.Converter;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;

final class PasswordChangeCallback implements ResponseListener {
	final PasswordChangeListener parent;
	/**
	 * The new password in plain text; it is hashed only when saved.
	 */
	private final String password;

	PasswordChangeCallback(PasswordChangeListener parent, String password) {
		this.parent = parent;
		this.password = password;
	}

	/**
	 * Listen for response
	 */
	@Override
	public final void onResponse(HttpRequestTask task, String response) {
		task.dismissDialog();
		if (response == null || response.length() <= 0)
			parent.form.page.showMessage(parent.form.page
					.getString(StringIds.internet_error));
		else {
			try {
				JSONObject jsonResult = new JSONObject(response);
				String key = jsonResult.getString("key");

				if (key.compareTo("true") == 0) {
					SettingsTable settings = new SettingsTable(parent.form.page);		
					// Stored as a hash so that it matches what SignInListener sends, which the
					// offline login comparison in LoginCallback needs.
					settings.putString("password", Converter.md5(password));
					parent.form.page.showMessage(parent.form.page
							.getString(StringIds.save_success));
				} else
					parent.form.page.showMessage(parent.form.page
							.getString(StringIds.msg_error));
			} catch (JSONException ex) {
				parent.form.page.showMessage(response);
			}
		}
	}

}

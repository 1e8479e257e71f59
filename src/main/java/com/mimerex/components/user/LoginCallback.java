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
	private final boolean autoLogin;

	LoginCallback(LoginView view, String userName, String password,
			boolean autoLogin) {
		this.view = view;

		this.userName = userName;
		this.password = password;
		this.autoLogin = autoLogin;
	}

	@Override
	public final void onResponse(HttpRequestTask task, String response) {

		task.dismissDialog();
		if (response == null)
			response = "";

		// Parse response result
		try {
			JSONObject ans = new JSONObject(response);

			SettingsTable settings = new SettingsTable(view.activity);

			// Save user details
			Vector values = new Vector();
			SettingEntry se = new SettingEntry("firstName", ans
					.getString("firstName"));
			values.addElement(se);

			se = new SettingEntry("lastName", ans.getString("lastName"));
			values.addElement(se);

			se = new SettingEntry("userID", ans.getString("userID"));
			values.addElement(se);

			se = new SettingEntry("phone", ans.getString("phone"));
			values.addElement(se);

			se = new SettingEntry("userName", userName);
			values.addElement(se);

			se = new SettingEntry("password", password);
			values.addElement(se);

			settings.putAll(values);

			view.applyKey();

		} catch (JSONException ex1) {
			if (autoLogin)
				if (response == null || response.length() <= 0) {
					response = view.activity.getString(StringIds.internet_error);
				}

			if (autoLogin)
				view.activity.showMessage(response);
			else {
				view.activity.runOnUiThread(new LoginFailureRunnable(this));
			}

			// Compare with the saved user details
			SettingsTable settings = new SettingsTable(view.activity);
			String savedUserName = settings.getString("userName");
			String savedPassword = settings.getString("password");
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

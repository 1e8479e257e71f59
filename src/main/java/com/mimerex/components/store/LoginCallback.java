/*
 * Handles the server's customer lookup for a login attempt. If the first customer's passwd equals
 * the already-encoded password held here, the customer's name, id, email, secure key and password
 * are saved to the settings table and the next page opens. A missing body shows a connection
 * error, and a wrong password shows an invalid-login message. An empty list or an unreadable
 * response goes to verifyStoredCredentials, which can still open the next page if the credentials
 * match those saved by an earlier successful login.
 */
package com.mimerex.components.store;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.utils.database.SettingEntry;
import com.welrivo.utils.database.SettingsTable;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;
import com.mimerex.json.ResourceUtils;

final class LoginCallback
	implements ResponseListener
{

	final StoreLogin login;
	final private String password;
	final private String email;
	/**
	 * When false, a failure brings the login form back through ShowLoginFormRunnable instead of
	 * showing a message.
	 */
	final private boolean showErrors;

	LoginCallback(StoreLogin login, String password, String email, boolean showErrors)
	{
		this.login = login;
		this.password = password;
		this.email = email;
		this.showErrors = showErrors;
	}

	// Falls back to the credentials saved by the last successful login
	final private void verifyStoredCredentials(String email, String password, boolean showErrors, String response)
	{
		if(showErrors)
		{
			if(response == null || response.length() <= 0)
			{
				login.page.getString(StringIds.internet_error);
			}
			login.page.showMessage(login.page.getString(StringIds.msg_invalid_login));
		} else
		{
			login.page.runOnUiThread(new ShowLoginFormRunnable(this));
		}
		SettingsTable settings = new SettingsTable(login.page);
		String savedUserName = settings.getString("userName");
		String savedPassword = settings.getString("password");
		// Both saved values must be present and match the entered ones exactly. The saved password
		// is in the encoded form written by onResponse.
		if(savedPassword != null && savedPassword.length() > 0 && password.compareTo(savedPassword) == 0 && savedUserName != null)
		{
			if(email.compareTo(savedUserName) == 0)
				login.page.runOnUiThread(new LoginSuccessRunnable(this));
		}
	}

	@Override
	final public void onResponse(HttpRequestTask task, String body)
	{
		task.dismissDialog();
		if(body == null)
		{
			login.page.showMessage(login.page.getString(StringIds.internet_error));
			return;
		}
		try
		{
			JSONArray customers = new JSONObject(body).getJSONArray("customers");
			if(customers == null || customers.length() <= 0)
			{
				verifyStoredCredentials(email, password, showErrors, login.page.getString(StringIds.msg_invalid_login));
			} else
			{
				JSONObject customer = customers.getJSONObject(0);
				// The password passed in was encoded with StoreBasket.encodeWithKey by
				// LoginSubmitListener or RegisterCallback, so both sides are compared in encoded
				// form.
				String customerPassword = ResourceUtils.optString(customer, "passwd", "");
				if(password.compareTo(customerPassword) != 0)
				{
					login.page.showMessage(login.page.getString(StringIds.msg_invalid_login));
				} else
				{
					SettingsTable settings = new SettingsTable(login.page);
					Vector entries = new Vector();
					// getString throws if firstname, lastname, id or email is missing. That throw
					// goes to verifyStoredCredentials before putAll, so nothing is saved.
					entries.addElement(new SettingEntry("firstName", customer.getString("firstname")));
					entries.addElement(new SettingEntry("lastName", customer.getString("lastname")));
					entries.addElement(new SettingEntry("userID", customer.getString("id")));
					entries.addElement(new SettingEntry("userName", customer.getString("email")));
					entries.addElement(new SettingEntry("secure_key", ResourceUtils.optString(customer, "secure_key", "")));
					entries.addElement(new SettingEntry("password", password));
					// All entries are written in one putAll. verifyStoredCredentials later reads
					// userName and password from this set.
					settings.putAll(entries);
					login.openNextPage();
				}
			}
		}
		catch(JSONException e)
		{
			verifyStoredCredentials(email, password, showErrors, body);
		}
	}
}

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
	final private boolean showErrors;

	LoginCallback(StoreLogin storelogin1, String s, String s1, boolean flag)
	{
		login = storelogin1;
		password = s;
		email = s1;
		showErrors = flag;
	}

	// Falls back to the credentials saved by the last successful login
	final private void verifyStoredCredentials(String s, String s1, boolean flag, String s2)
	{
		if(flag)
		{
			if(s2 == null || s2.length() <= 0)
			{
				login.page.getString(StringIds.internet_error);
			}
			login.page.showMessage(login.page.getString(StringIds.msg_invalid_login));
		} else
		{
			login.page.runOnUiThread(new ShowLoginErrorRunnable(this));
		}
		SettingsTable settingstable = new SettingsTable(login.page);
		String s3 = settingstable.getString("userName");
		s2 = settingstable.getString("password");
		if(s2 != null && s2.length() > 0 && s1.compareTo(s2) == 0 && s3 != null)
		{
			if(s.compareTo(s3) == 0)
				login.page.runOnUiThread(new LoginSuccessRunnable(this));
		}
	}

	@Override
	final public void onResponse(HttpRequestTask hrt, String s)
	{
		hrt.dismissDialog();
		if(s == null)
		{
			login.page.showMessage(login.page.getString(StringIds.internet_error));
			return;
		}
		try
		{
			JSONObject jsonobject = new JSONObject(s);
			JSONArray jsonarray = jsonobject.getJSONArray("customers");
			if(jsonarray == null || jsonarray.length() <= 0)
			{
				verifyStoredCredentials(email, password, showErrors, login.page.getString(StringIds.msg_invalid_login));
			} else
			{
				JSONObject jsonobject1 = jsonarray.getJSONObject(0);
				String s1 = ResourceUtils.optString(jsonobject1, "passwd", "");
				if(password.compareTo(s1) != 0)
				{
					login.page.showMessage(login.page.getString(StringIds.msg_invalid_login));
				} else
				{
					SettingsTable settingstable = new SettingsTable(login.page);
					Vector vector = new Vector();
					vector.addElement(new SettingEntry("firstName", jsonobject1.getString("firstname")));
					vector.addElement(new SettingEntry("lastName", jsonobject1.getString("lastname")));
					vector.addElement(new SettingEntry("userID", jsonobject1.getString("id")));
					vector.addElement(new SettingEntry("userName", jsonobject1.getString("email")));
					String s2 = ResourceUtils.optString(jsonobject1, "secure_key", "");
					vector.addElement(new SettingEntry("secure_key", s2));
					vector.addElement(new SettingEntry("password", password));
					settingstable.putAll(vector);
					login.saveStoreKey();
				}
			}
		}
		catch(JSONException _ex)
		{
			verifyStoredCredentials(email, password, showErrors, s);
		}
	}
}

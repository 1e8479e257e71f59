package com.mimerex.components.store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;

final class EmailCheckCallback
	implements ResponseListener
{

	final StoreLogin login;

	EmailCheckCallback(StoreLogin storelogin1)
	{
		login = storelogin1;
	}

	@Override
	final public void onResponse(HttpRequestTask hrt, String s)
	{
		hrt.dismissDialog();
		if(s == null)
		{
			login.page.showMessage(login.page.getString(StringIds.internet_error));
		} else
		{
			JSONArray jsonarray = null;
			try
			{
				JSONObject jsonobject = new JSONObject(s);
				jsonarray = jsonobject.getJSONArray("customers");
			}
			catch(JSONException _ex) { }
			if(jsonarray == null || jsonarray.length() <= 0)
				StoreLogin.registerCustomer(login);
			else
				login.page.showMessage(login.page.getString(StringIds.msg_email_exits));
		}
	}
}

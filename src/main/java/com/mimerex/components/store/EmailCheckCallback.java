/*
 * Decides whether sign-up may go on after the server looks up a customer by email. A missing body
 * shows a connection error. An empty or unreadable customers list starts registration. Any match
 * reports that the email already exists.
 */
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

	EmailCheckCallback(StoreLogin login)
	{
		this.login = login;
	}

	@Override
	final public void onResponse(HttpRequestTask task, String body)
	{
		task.dismissDialog();
		if(body == null)
		{
			login.page.showMessage(login.page.getString(StringIds.internet_error));
		} else
		{
			JSONArray customers = null;
			try
			{
				// A parse failure leaves customers null, which is treated the same as finding no
				// customer.
				customers = new JSONObject(body).getJSONArray("customers");
			}
			catch(JSONException e) { }
			if(customers == null || customers.length() <= 0)
				StoreLogin.registerCustomer(login);
			else
				login.page.showMessage(login.page.getString(StringIds.msg_email_exits));
		}
	}
}

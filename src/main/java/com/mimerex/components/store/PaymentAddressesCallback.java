/*
 * Handles the addresses reply for the payment flow: it stores the addresses array, posts
 * AddressesUiRunnable, and opens the address form when no addresses exist.
 */
package com.mimerex.components.store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.download.ResponseListener;

final class PaymentAddressesCallback implements ResponseListener
{
	final StorePayment parent;

	PaymentAddressesCallback(StorePayment parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onResponse(HttpRequestTask task, String s)
	{
		if(s != null)
		{
			// If parsing fails, parent.addresses keeps its earlier value, which may be null.
			try
			{
				final JSONObject jsonObject = new JSONObject(s);
				final JSONArray addresses = jsonObject.getJSONArray("addresses");
				parent.addresses = addresses;
			}
			catch (JSONException e)
			{
				
			}
			
			parent.activity.runOnUiThread(new AddressesUiRunnable(this));
			
			if(parent.addresses == null || parent.addresses.length() <= 0)
			{
				// This is called right after posting the runnable, so it may run before the UI
				// update does.
				parent.showAddressForm();
			}
		}
	}
}

/*
 * Handles the cart-creation reply in the payment preview: a reply with cart.id is stored as
 * owner.cartId, and submitOrder is called while the progress dialog stays open.
 */
package com.mimerex.components.store;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;

final class PayPreviewCartCallback implements ResponseListener
{
	final StorePayPreview owner;

	PayPreviewCartCallback(StorePayPreview owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onResponse(HttpRequestTask task, String body)
	{
		if(body != null && body.length() > 0)
		{
			try 
			{
				owner.cartId = new JSONObject(body).getJSONObject("cart").getString("id");
				
				owner.submitOrder();
			} 
			catch (JSONException e) 
			{
				// A malformed reply closes the dialog, with no message shown.
				task.dismissDialog();
			}
		}
		else
		{
			task.dismissDialog();
			owner.page.showMessage(owner.page.getString(StringIds.internet_error));
		}
	}

}

/*
 * Handles the order-submission reply: it closes the progress dialog, then, for a reply with
 * order.id, posts OrderSuccessRunnable to the UI thread with that id.
 */
package com.mimerex.components.store;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;

final class PayPreviewOrderCallback implements ResponseListener
{
	final StorePayPreview owner;

	PayPreviewOrderCallback(StorePayPreview owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onResponse(HttpRequestTask task, String body)
	{
		task.dismissDialog();
		
		if(body != null && body.length() > 0)
		{
			try
			{
				final String orderId = new JSONObject(body).getJSONObject("order").getString("id");
				owner.page.runOnUiThread(new OrderSuccessRunnable(this, orderId));
			}
			catch (JSONException e)
			{
				// A reply without order.id is reported the same way as a network failure, and so
				// is an empty reply below.
				owner.page.showMessage(owner.page.getString(StringIds.internet_error));
			}
		}
		else
		{
			owner.page.showMessage(owner.page.getString(StringIds.internet_error));
		}
	}
}

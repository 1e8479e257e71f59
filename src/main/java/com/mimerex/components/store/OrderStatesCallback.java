/*
 * First step of loading the order follow-up. It stores the order_states list on the follow-up,
 * then requests this customer's orders newest first and passes them to OrdersCallback. On success
 * the progress dialog stays open so later steps can close it.
 */
package com.mimerex.components.store;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.utils.database.SettingsTable;
import com.mimerex.StringIds;
import com.mimerex.download.ApiRequest;
import com.mimerex.download.ResponseListener;
import com.mimerex.json.ResourceUtils;

final class OrderStatesCallback
	implements ResponseListener
{

	final StoreFollowUp followUp;

	OrderStatesCallback(StoreFollowUp followUp)
	{
		this.followUp = followUp;
	}

	@Override
	final public void onResponse(HttpRequestTask task, String body)
	{
		// An empty body or a parse failure closes the dialog and shows a connection error, which
		// ends the chain.
		if(body == null || body.length() <= 0)
		{
			task.dismissDialog();
			followUp.page.showMessage(followUp.page.getString(StringIds.internet_error));
			return;
		}
		try
		{
			followUp.orderStates = new JSONObject(body).getJSONArray("order_states");
		}
		catch(JSONException e)
		{
			task.dismissDialog();
			followUp.page.showMessage(followUp.page.getString(StringIds.internet_error));
			return;
		}
		SettingsTable settings = new SettingsTable(followUp.page);
		// The customer filter uses the userID saved by LoginCallback. States are loaded first
		// because OrdersCallback looks up state names in them.
		String url = followUp.shopUrl + "api/orders?display=full&output_format=JSON&sort=[id_DESC]&filter[id_customer]=" + settings.getString("userID");
		ApiRequest request = new ApiRequest(url, followUp.page, new OrdersCallback(this));
		// The request authenticates with the store's ws_key attribute.
		request.apiKey = ResourceUtils.optString(followUp.attributes, "ws_key", "");
		request.start();
	}
}

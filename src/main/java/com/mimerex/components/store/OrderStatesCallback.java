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

	OrderStatesCallback(StoreFollowUp storefollowup1)
	{
		followUp = storefollowup1;
	}

	@Override
	final public void onResponse(HttpRequestTask hrt, String s)
	{
		if(s == null || s.length() <= 0)
		{
			hrt.dismissDialog();
			followUp.page.showMessage(followUp.page.getString(StringIds.internet_error));
			return;
		}
		try
		{
			JSONObject jsonobject = new JSONObject(s);
			followUp.orderStates = jsonobject.getJSONArray("order_states");
		}
		catch(JSONException _ex)
		{
			hrt.dismissDialog();
			followUp.page.showMessage(followUp.page.getString(StringIds.internet_error));
			return;
		}
		SettingsTable settingstable = new SettingsTable(followUp.page);
		String url = (new StringBuilder(String.valueOf(followUp.shop_url))).append((new StringBuilder("api/orders?display=full&output_format=JSON&sort=[id_DESC]")).append("&filter[id_customer]=").append(settingstable.getString("userID")).toString()).toString();
		ApiRequest apirequest = new ApiRequest(url, followUp.page, new OrdersCallback(this));
		apirequest.apiKey = ResourceUtils.optString(followUp.page_info, "ws_key", "");
		apirequest.start();
	}
}

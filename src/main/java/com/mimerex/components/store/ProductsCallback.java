package com.mimerex.components.store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.download.ResponseListener;
import com.mimerex.json.ResourceUtils;

final class ProductsCallback
	implements ResponseListener
{

	final StoreFollowUp followUp;

	ProductsCallback(StoreFollowUp storefollowup1)
	{
		followUp = storefollowup1;
	}

	@Override
	final public void onResponse(HttpRequestTask hrt, String s)
	{
		hrt.dismissDialog();
		if(s == null || s.length() <= 0)
		{
			followUp.adapter.notifyDataSetChanged();
			return;
		}
		try
		{
			JSONObject jsonobject = new JSONObject(s);
			JSONArray jsonarray = jsonobject.getJSONArray("products");
			for(int i = 0; i < followUp.orderRows.length(); i++)
			{
				JSONObject jsonobject1 = followUp.orderRows.getJSONObject(i);
				String s1 = ResourceUtils.optString(jsonobject1, "product_id", "");
				for(int j = 0; j < jsonarray.length(); j++)
				{
					JSONObject jsonobject2 = jsonarray.getJSONObject(j);
					if(s1.compareTo(jsonobject2.getString("id")) == 0)
						jsonobject1.put("id_default_image", ResourceUtils.optString(jsonobject2, "id_default_image", ""));
				}

			}

			followUp.page.runOnUiThread(new ProductsRefreshRunnable(this));
		}
		catch(JSONException jsonexception)
		{
			jsonexception.printStackTrace();
			followUp.page.runOnUiThread(new ProductsRefreshErrorRunnable(this));
		}
	}
}

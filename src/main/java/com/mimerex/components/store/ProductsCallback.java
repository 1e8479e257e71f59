/*
 * Final step of the follow-up chain. It copies each product's id_default_image into every order
 * row with the same product_id, then refreshes the adapter on the UI thread. The dialog is closed
 * first in every case. An empty response or a parse error still refreshes the list, so rows show
 * without images.
 */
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

	ProductsCallback(StoreFollowUp followUp)
	{
		this.followUp = followUp;
	}

	@Override
	final public void onResponse(HttpRequestTask task, String body)
	{
		task.dismissDialog();
		if(body == null || body.length() <= 0)
		{
			followUp.adapter.notifyDataSetChanged();
			return;
		}
		try
		{
			JSONArray products = new JSONObject(body).getJSONArray("products");
			for(int i = 0; i < followUp.orderRows.length(); i++)
			{
				JSONObject row = followUp.orderRows.getJSONObject(i);
				String productId = ResourceUtils.optString(row, "product_id", "");
				// Every row is checked against every product, so rows that share a product id each
				// receive its image id.
				for(int j = 0; j < products.length(); j++)
				{
					JSONObject product = products.getJSONObject(j);
					if(productId.compareTo(product.getString("id")) == 0)
						row.put("id_default_image", ResourceUtils.optString(product, "id_default_image", ""));
				}

			}

			followUp.page.runOnUiThread(new ProductsRefreshRunnable(this));
		}
		catch(JSONException e)
		{
			e.printStackTrace();
			followUp.page.runOnUiThread(new ProductsRefreshErrorRunnable(this));
		}
	}
}

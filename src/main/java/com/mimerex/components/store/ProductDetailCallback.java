/*
 * Handles the full-product reply: it replaces the detail page's product with the reply's product
 * object, then binds the product and its combinations to the view.
 */
package com.mimerex.components.store;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;

final class ProductDetailCallback implements ResponseListener
{
	final ProductAttributesCallback owner;

	ProductDetailCallback(ProductAttributesCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResponse(HttpRequestTask task, String s)
	{
		// Closes the dialog that ProductAttributesCallback opened, whatever the reply.
		task.dismissDialog();

		if (s != null && s.length() > 0)
		{
			try
			{
				final JSONObject jsonObject = new JSONObject(s);

				owner.owner.product = jsonObject.getJSONObject("product");

				StoreProductDetail.bindProduct(owner.owner);
				StoreProductDetail.bindCombinations(owner.owner);
			}
			catch (JSONException e)
			{
				// A reply without a product object is only logged; no message is shown.
				e.printStackTrace();
			}
		}
		else
		{
			owner.owner.page.showMessage(owner.owner.page.getString(StringIds.internet_error));
		}
	}
}

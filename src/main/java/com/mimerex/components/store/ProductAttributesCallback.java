/*
 * Once product options load, fetches the full product record by id, using the ws_key from the
 * detail page's attributes; ProductDetailCallback handles the reply.
 */
package com.mimerex.components.store;

import org.json.JSONArray;

import com.mimerex.download.ApiRequest;
import com.mimerex.json.ResourceUtils;

final class ProductAttributesCallback implements ProductOptionsListener
{
	final StoreProductDetail owner;

	ProductAttributesCallback(StoreProductDetail owner)
	{
		this.owner = owner;
	}

	@Override
	public void onLoaded(JSONArray options)
	{
		final String id = ResourceUtils.optString(owner.product, "id", "");
		
		{
			// For id 42, the path becomes api/products/42?output_format=JSON.
			final String path = "api/products/xxx?output_format=JSON".replaceAll("xxx", id);
			final ApiRequest request = new ApiRequest(owner.link + path, owner.page, new ProductDetailCallback(this));
			request.wsKey = ResourceUtils.optString(owner.attributes, "ws_key", "");
			request.showDialog();
			request.start();
		}
	}
}

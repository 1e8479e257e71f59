package com.mimerex.components.store;

import org.json.JSONArray;

import com.mimerex.download.ApiRequest;
import com.mimerex.json.ResourceUtils;

final class ProductAttributesCallback implements ProductOptionsCallback2
{
	final StoreProductDetail owner;

	ProductAttributesCallback(StoreProductDetail owner)
	{
		this.owner = owner;
	}

	@Override
	public void onLoaded(JSONArray arrayColors)
	{
		final String id = ResourceUtils.optString(owner.product, "id", "");
		
		{
			// With id "42" this gives "api/products/42?output_format=JSON". replaceAll treats
			// "xxx" as a regex.
			final String tmp = "api/products/xxx?output_format=JSON".replaceAll("xxx", id);
			final String request = owner.link + tmp;
			final ApiRequest wiseRequest = new ApiRequest(request, owner.page, new ProductDetailCallback(this));
			// The web-service key comes from the component attributes.
			wiseRequest.wsKey = ResourceUtils.optString(owner.attributes, "ws_key", "");
			wiseRequest.prepare();
			wiseRequest.start();
		}
	}
}

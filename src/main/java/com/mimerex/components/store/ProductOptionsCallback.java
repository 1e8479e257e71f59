/*
 * Loads the product option values for ProductOptionsLoader and hands them to the listener. A fresh
 * response is parsed and saved to the cache file. Without a response, the cached file is used
 * instead. The listener is always called with whatever parent.options holds.
 */
package com.mimerex.components.store;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.utils.storage.CacheStore;
import com.mimerex.download.ResponseListener;
import com.mimerex.json.ResourceUtils;

final class ProductOptionsCallback
	implements ResponseListener
{

	final private ProductOptionsListener callback;
	final ProductOptionsLoader parent;

	ProductOptionsCallback(ProductOptionsLoader parent, ProductOptionsListener callback)
	{
		this.parent = parent;
		this.callback = callback;
	}

	@Override
	final public void onResponse(HttpRequestTask task, String body)
	{
		// Without a response, fall back to the cached copy, a file of its own beside the specific
		// prices' one
		String cache = CacheStore.getCacheDir(parent.page) + "product_option_values.lib";
		if(body == null || body.length() <= 0)
			body = CacheStore.readFile(cache);
		// Parsing is skipped once options are loaded, so the first successful result is kept.
		if(body != null && body.length() > 0 && parent.options == null)
			try
			{
				parent.options = new JSONObject(body).getJSONArray("product_option_values");
				if(body != null && body.length() > 0)
					ResourceUtils.startDownload(cache, body);
			}
			catch(JSONException e) { }
		callback.onLoaded(parent.options);
	}
}

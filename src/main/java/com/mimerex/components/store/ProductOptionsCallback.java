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

	final private ProductOptionsCallback2 callback;
	final ProductOptionsLoader parent;

	ProductOptionsCallback(ProductOptionsLoader parent, ProductOptionsCallback2 callback)
	{
		this.parent = parent;
		this.callback = callback;
	}

	@Override
	final public void onResponse(HttpRequestTask hrt, String s)
	{
		// Without a response, fall back to the cached copy, a file of its own beside the specific
		// prices' one
		String cache = CacheStore.getCacheDir(parent.page) + "product_option_values.lib";
		if(s == null || s.length() <= 0)
			s = CacheStore.readFile(cache);
		if(s != null && s.length() > 0 && parent.options == null)
			try
			{
				JSONObject jsonobject = new JSONObject(s);
				parent.options = jsonobject.getJSONArray("product_option_values");
				if(s != null && s.length() > 0)
					ResourceUtils.startDownload(cache, s);
			}
			catch(JSONException _ex) { }
		callback.onLoaded(parent.options);
	}
}

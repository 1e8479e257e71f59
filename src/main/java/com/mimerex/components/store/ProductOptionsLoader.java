package com.mimerex.components.store;

import com.mimerex.FirstPage;
import com.mimerex.download.ApiRequest;
import com.mimerex.json.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the product option values through the store API.
 * Once loaded, the values are handed out again without a new request.
 */
public final class ProductOptionsLoader {
	/**
	 * One for the process; it requests through the page of the last getInstance call, the one shown.
	 */
	private static ProductOptionsLoader instance;
	FirstPage page;
	JSONArray options;
	
	private ProductOptionsLoader(FirstPage page) {
		this.page = page;
	}
	
	public static ProductOptionsLoader getInstance(FirstPage page) {
		if(instance == null)
			instance = new ProductOptionsLoader(page);
		instance.page = page;
		return instance;
	}
	
	/**
	 * Loads the option values from the store API, or hands the already loaded
	 * ones straight to the callback.
	 */
	public final void load(ProductOptionsListener callback, String link, JSONObject attributes) {
		// Each call made while options is still null starts a new request.
		if(options == null) {
			String path = "api/product_option_values/?display=[id,color,name]&output_format=JSON";
			ApiRequest apiRequest = new ApiRequest(link + path, page, 
					new ProductOptionsCallback(this, callback));
			// The store's ws_key is sent as the request user name. A missing key sends an empty
			// name.
			apiRequest.userName = ResourceUtils.optString(attributes, "ws_key", "");
			apiRequest.showDialog();
			apiRequest.start();
		}
		else
			callback.onLoaded(options);
	}
}

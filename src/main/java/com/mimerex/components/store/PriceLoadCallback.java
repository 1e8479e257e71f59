package com.mimerex.components.store;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.utils.storage.CacheStore;
import com.mimerex.download.ResponseListener;
import com.mimerex.json.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * لیست قیمت های خاص
 *
 */
final class PriceLoadCallback implements ResponseListener {
	
	
	/** 
	 *  مدیریت بارگیری قیمت های خاص
	 */
	final SpecificPricesLoader loader;
	private final ActionCallback listener;
	
	PriceLoadCallback(SpecificPricesLoader loader, ActionCallback listener) {
		this.loader = loader;
		this.listener = listener;
	}

	/**
	 * دریافت لیست قیمت خاص
	 */
	@Override
	public final void onResponse(HttpRequestTask task, String contents) {
		
		
		// An empty or missing response falls back to the cached copy.
		if (contents == null || contents.length() <= 0) {
			// بارگیری از فایل کش
			contents = CacheStore.getCachedText(StoreBasket.getSpecificPricesFilePath(loader.page));
			
		} 
		
		// Parses only once per loader. A later response is ignored, but the listener still runs.
		if (contents != null && contents.length() > 0 && loader.specificPrices == null) {
			
			try {
				JSONObject jsonObject = new JSONObject(contents);
			    loader.specificPrices = jsonObject.getJSONArray("specific_prices");
			    
				if (contents != null && contents.length() > 0) {
					ResourceUtils.startDownload(StoreBasket.getSpecificPricesFilePath(loader.page), contents);
				}

			    
			} catch (JSONException e) {
				
				
			} 
		}

		// Runs on every path, so the listener must handle specificPrices still being null.
		listener.onLoaded();
	}
	
	
}

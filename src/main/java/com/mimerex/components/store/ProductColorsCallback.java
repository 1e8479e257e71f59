package com.mimerex.components.store;

import org.json.JSONArray;

final class ProductColorsCallback implements ProductOptionsCallback2
{
	final StoreProductDetail owner;

	ProductColorsCallback(StoreProductDetail owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onLoaded(JSONArray arrayColors)
	{
		// Swatch views must be created on the UI thread, so the work is posted there.
		owner.page.runOnUiThread(new ProductColorsRunnable(this, arrayColors));
	}
}

/*
 * Passes loaded colour values to ProductColorsRunnable on the UI thread, which builds the swatches
 * on the detail page.
 */
package com.mimerex.components.store;

import org.json.JSONArray;

final class ProductColorsCallback implements ProductOptionsListener
{
	final StoreProductDetail owner;

	ProductColorsCallback(StoreProductDetail owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onLoaded(JSONArray colors)
	{
		owner.page.runOnUiThread(new ProductColorsRunnable(this, colors));
	}
}

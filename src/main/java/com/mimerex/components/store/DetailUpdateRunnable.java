/*
 * Fills the product detail view from owner.product: the name goes into lblTitle, with an empty
 * string when it has none.
 */
package com.mimerex.components.store;

import android.widget.TextView;

import com.mimerex.ResourceIds;
import com.mimerex.json.ResourceUtils;

/**
 * Shows the product that the shop sent in full: its name and its HTML description.
 */
final class DetailUpdateRunnable implements Runnable
{
	final StoreProductDetail owner;

	DetailUpdateRunnable(StoreProductDetail owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		((TextView) owner.detailView.findViewById(ResourceIds.lblTitle)).setText(ResourceUtils.optString(owner.product, "name", ""));
		// ProductDescriptionRunnable runs inline in this same call, not posted, so the title and
		// the description update together.
		new ProductDescriptionRunnable(owner).run();
	}
}

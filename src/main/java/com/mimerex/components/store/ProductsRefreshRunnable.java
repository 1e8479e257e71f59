/*
 * Refreshes the follow-up list on the UI thread once the image ids have been merged into the order
 * rows.
 */
package com.mimerex.components.store;

final class ProductsRefreshRunnable
	implements Runnable
{

	final ProductsCallback parent;

	ProductsRefreshRunnable(ProductsCallback parent)
	{
		this.parent = parent;
	}

	@Override
	final public void run()
	{
		parent.followUp.adapter.notifyDataSetChanged();
	}
}

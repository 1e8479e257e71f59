/*
 * Refreshes the follow-up list on the UI thread after the products response failed to parse, so
 * rows still show without images.
 */
package com.mimerex.components.store;

final class ProductsRefreshErrorRunnable
	implements Runnable
{

	final ProductsCallback parent;

	ProductsRefreshErrorRunnable(ProductsCallback parent)
	{
		this.parent = parent;
	}

	@Override
	final public void run()
	{
		parent.followUp.adapter.notifyDataSetChanged();
	}
}

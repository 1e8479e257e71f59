/*
 * Tells the products list adapter that its data changed, after ProductsListCallback appends a
 * page.
 */
package com.mimerex.components.store;

final class ProductsListRefreshRunnable implements Runnable
{
	final ProductsListCallback owner;
	
	ProductsListRefreshRunnable(ProductsListCallback owner)
	{
		this.owner = owner;
	}
	@Override
	public void run()
	{
		owner.owner.adapter.notifyDataSetChanged();
	}
}

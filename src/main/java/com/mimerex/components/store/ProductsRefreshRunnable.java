package com.mimerex.components.store;

final class ProductsRefreshRunnable
	implements Runnable
{

	final ProductsCallback parent;

	ProductsRefreshRunnable(ProductsCallback prodcalback1)
	{
		parent = prodcalback1;
	}

	@Override
	final public void run()
	{
		parent.followUp.adapter.notifyDataSetChanged();
	}
}

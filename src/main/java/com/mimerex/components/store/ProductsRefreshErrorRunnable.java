package com.mimerex.components.store;

final class ProductsRefreshErrorRunnable
	implements Runnable
{

	final ProductsCallback parent;

	ProductsRefreshErrorRunnable(ProductsCallback prodcalback1)
	{
		parent = prodcalback1;
	}

	@Override
	final public void run()
	{
		parent.followUp.adapter.notifyDataSetChanged();
	}
}

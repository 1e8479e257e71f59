/*
 * Hides the products list's progress bar; ProductsListCallback posts it to the UI thread when a
 * reply arrives.
 */
package com.mimerex.components.store;

import android.view.View;

final class HideProgressRunnable implements Runnable
{
	final ProductsListCallback owner;

	HideProgressRunnable(ProductsListCallback owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		owner.owner.progressBar.setVisibility(View.GONE);
	}

}

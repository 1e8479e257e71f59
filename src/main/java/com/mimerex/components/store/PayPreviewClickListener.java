package com.mimerex.components.store;

import android.view.View;

/**
 * Sends any click to owner.postCart, whichever view was clicked.
 */
final class PayPreviewClickListener implements View.OnClickListener
{
	final StorePayPreview owner;

	PayPreviewClickListener(StorePayPreview owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.postCart();
	}

}

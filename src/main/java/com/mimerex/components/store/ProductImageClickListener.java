/*
 * Opens the tapped product image full screen, passing the view's tag text as the fileName extra;
 * the tag must be non-null.
 */
package com.mimerex.components.store;

import android.content.Intent;
import android.view.View;

import com.mimerex.components.FullScreenImageView;

final class ProductImageClickListener implements View.OnClickListener
{
	final StoreProductDetail owner;

	ProductImageClickListener(StoreProductDetail owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		final String fileName = v.getTag().toString();
		final Intent intent = new Intent(owner.page, FullScreenImageView.class);
		intent.putExtra("fileName", fileName);
		owner.page.openActivity(intent);
	}

}

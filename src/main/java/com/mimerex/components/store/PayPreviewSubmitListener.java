/*
 * Submit button handler for the payment preview; each click calls the owner's payment.submit().
 */
package com.mimerex.components.store;

import android.view.View;

final class PayPreviewSubmitListener implements View.OnClickListener
{
	final StorePayPreview owner;

	PayPreviewSubmitListener(StorePayPreview owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.payment.submit();
	}

}

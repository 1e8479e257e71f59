/*
 * Submit button handler in the payment pages; each click calls the parent's submitPayment().
 */
package com.mimerex.components.store;

import android.view.View;

final class PaymentSubmitClickListener implements View.OnClickListener
{
	final StorePayment parent;

	PaymentSubmitClickListener(StorePayment parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v)
	{
		parent.submitPayment();
	}
}

/*
 * Cancel button handler in the payment pages; each click calls the parent's cancelPayment().
 */
package com.mimerex.components.store;

import android.view.View;

final class PaymentCancelClickListener implements View.OnClickListener
{
	final StorePayment parent;

	PaymentCancelClickListener(StorePayment parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v)
	{
		parent.cancelPayment();
	}

}

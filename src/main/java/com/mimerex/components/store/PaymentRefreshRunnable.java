/*
 * Refreshes the payment screen on the UI thread: hides progress, reloads addresses if the list
 * exists, then updates the summary and buttons.
 */
package com.mimerex.components.store;

final class PaymentRefreshRunnable implements Runnable
{
	final StorePayment parent;
	
	PaymentRefreshRunnable(StorePayment parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void run()
	{
		parent.hideProgress();
		
		if(parent.addressList != null)
		{
			parent.addressList.setAddresses(parent.addresses);
		}
		
		parent.updateSummary();
		parent.updateButtons();
	}
}

/*
 * Pushes loaded addresses into the address list and carrier panel on the UI thread, setting a
 * default selection first.
 */
package com.mimerex.components.store;

final class AddressesUiRunnable implements Runnable
{
	final PaymentAddressesCallback parent;

	AddressesUiRunnable(PaymentAddressesCallback parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void run()
	{
		if(parent.parent.addressList != null)
		{
			parent.parent.addressList.setAddresses(parent.parent.addresses);
		}
		
		if(parent.parent.selectedIndex < 0 && parent.parent.addresses != null)
		{
			// Defaults to the last entry: 3 addresses give 2, and none gives -1.
			parent.parent.selectedIndex = parent.parent.addresses.length() - 1;
		}
		
		if(parent.parent.carrierPanel != null)
		{
			parent.parent.carrierPanel.showAddress(parent.parent.addresses, parent.parent.selectedIndex);
		}
	}
}

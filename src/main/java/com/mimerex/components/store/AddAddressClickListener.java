/*
 * Calls showAddressForm on the payment object that the address list holds.
 */
package com.mimerex.components.store;

import android.view.View;

/** Opens the form of a new address. */
final class AddAddressClickListener implements View.OnClickListener {
	final AddressList addressList;

	AddAddressClickListener(AddressList addressList) {
		this.addressList = addressList;
	}

	@Override
	public void onClick(View v) {
		addressList.payment.showAddressForm();
	}
}

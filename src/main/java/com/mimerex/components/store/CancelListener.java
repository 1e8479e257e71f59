/*
 * Calls changeAddress on the form's payment; nothing typed in the form is sent.
 */
package com.mimerex.components.store;

import android.view.View;

/** Closes the address form: back to the address list. */
final class CancelListener implements View.OnClickListener {
	final StoreAddressForm form;

	CancelListener(StoreAddressForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		form.payment.changeAddress();
	}
}

/*
 * Handles the shop's reply after a new address is saved.
 */
package com.mimerex.components.store;

import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;
import com.welrivo.network.HttpRequestTask;

/** The shop's reply to a new address: the list is read again and shows it; else a network error. */
final class AddressSaveCallback implements ResponseListener {
	final SaveAddressListener listener;

	AddressSaveCallback(SaveAddressListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(HttpRequestTask task, String body) {
		// The request's dialog closes first, whatever the outcome.
		task.dismissDialog();
		StoreAddressForm form = listener.storeAddressForm;
		// Any non-empty body counts as success; its content isn't read. A null or empty body shows
		// internet_error.
		if (body != null && body.length() > 0)
			form.payment.refresh();
		else
			form.page.showMessage(form.page.getString(StringIds.internet_error));
	}
}

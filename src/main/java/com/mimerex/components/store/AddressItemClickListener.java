/*
 * Handles a tap on one address row. It stores the row's address index as the payment's selection
 * and repaints every row so that only the tapped one has the red border. It then asks the payment
 * to refresh and recompute its totals.
 */
package com.mimerex.components.store;

import android.view.View;
import android.widget.TextView;

final class AddressItemClickListener implements View.OnClickListener {
	final AddressListPopulator populator;

	AddressItemClickListener(AddressListPopulator addressListPopulator) {
		this.populator = addressListPopulator;
	}

	@Override
	public final void onClick(View v) {
		// The tag is the address's index in the JSON array, which AddressListPopulator set. It is
		// not the row's position in the layout, because rows are added in reverse order.
		populator.addressList.payment.selectedIndex = (Integer) v.getTag();
		// Every row is reset first, so an earlier selection loses its highlight before the new one
		// is marked.
		for (int i = 0; i < populator.addressList.addressListLayout.getChildCount(); i++) {
			((TextView) populator.addressList.addressListLayout.getChildAt(i)).setBackgroundDrawable(populator.getUnselectedBackground());
		}
		((TextView) v).setBackgroundDrawable(populator.getSelectedBackground());
		populator.addressList.payment.refresh();
		populator.addressList.payment.updateTotals();
	}
}

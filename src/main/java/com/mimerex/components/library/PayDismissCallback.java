/*
 * When onPaid fires, closes the dialog and opens the list's current position, which
 * PriceClickListener set before showing it.
 */
package com.mimerex.components.library;

final class PayDismissCallback implements PayDialogCallback {
	final PriceClickListener parent;

	PayDismissCallback(PriceClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onPaid(PayInfoDialog dialog) {
		dialog.dismiss();
		parent.listView.handleSectionClick(parent.listView.position);
	}
}

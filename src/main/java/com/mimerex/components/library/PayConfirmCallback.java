/*
 * When onPaid fires, closes the pay dialog and opens the row position captured when the dialog was
 * created.
 */
package com.mimerex.components.library;

final class PayConfirmCallback implements PayDialogCallback {
	final ItemClickListener parent;
	private final int position;

	PayConfirmCallback(ItemClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public final void onPaid(PayInfoDialog dialog) {
		dialog.dismiss();
		parent.listView.handleSectionClick(position);
	}
}

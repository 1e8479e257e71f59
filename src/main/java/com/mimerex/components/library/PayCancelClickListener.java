/*
 * Closes the pay dialog without calling its callback, so nothing counts as paid.
 */
package com.mimerex.components.library;

import android.view.View;

final class PayCancelClickListener implements View.OnClickListener {
	final PayInfoDialog owner;

	PayCancelClickListener(PayInfoDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.dismiss();
	}
}

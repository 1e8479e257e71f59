package com.mimerex.components.library;

import android.view.View;

/**
 * The OK button of a free item: takes it at once.
 */
final class GetClickListener implements View.OnClickListener {
	final PayInfoDialog owner;

	GetClickListener(PayInfoDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.callback.onPaid(owner);
	}
}

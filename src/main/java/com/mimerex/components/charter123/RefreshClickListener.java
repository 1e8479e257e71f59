/*
 * Each tap calls loadData on the owning Charter123 board.
 */
package com.mimerex.components.charter123;

import android.view.View;

/** The refresh button: loads the board's flights again. */
final class RefreshClickListener implements View.OnClickListener {
	final Charter123 owner;

	RefreshClickListener(Charter123 charter123) {
		this.owner = charter123;
	}

	@Override
	public final void onClick(View view) {
		owner.loadData();
	}
}

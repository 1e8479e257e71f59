/*
 * Click callback for the section download confirm, which passes the section position captured at
 * construction to handleSectionClick.
 */
package com.mimerex.components.library;

import android.view.View;

final class ItemOpenClickListener implements View.OnClickListener {
	final ItemClickListener parent;
	private final int position;

	ItemOpenClickListener(ItemClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		parent.listView.handleSectionClick(position);
	}
}

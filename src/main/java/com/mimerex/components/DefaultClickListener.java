/*
 * Lets a tap on a view inside a row count as a tap on that row.
 */
package com.mimerex.components;

import android.view.View;

/**
 * A cell's click: a click on its row.
 */
final class DefaultClickListener implements View.OnClickListener {
	final ListItemAdapter adapter;

	DefaultClickListener(ListItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int position = adapter.listView.getPositionForView(view);
		// The row's position is passed as both position and id.
		adapter.listView.performItemClick(view, position, position);
	}
}

/*
 * Sends the pager to the icon's item while staying in the round it is already in.
 */
package com.mimerex.components;

import android.view.View;

/**
 * An icon of a DivPagerView: pages to its item, within the current round of the endless pager.
 */
final class IconClickListener implements View.OnClickListener {
	final DivPagerView view;

	IconClickListener(DivPagerView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		int current = view.pager.getCurrentItem();
		// Example with 4 items, current 9 and tag 2: 9 - 1 + 2 = 10, the third item of the third
		// round.
		view.pager.setCurrentItem(current - current % view.items.length() + (Integer) v.getTag());
	}
}

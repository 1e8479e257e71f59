/*
 * Calls placeItem with the tapped view's Integer tag as the category and 0 as the part number, the
 * value this listener uses for no part.
 */
package com.mimerex.components.hijab;

import android.view.View;

/** The "none" button of a category: takes its part off the girl; the tag is the category. */
final class NoneClickListener implements View.OnClickListener {
	final HijabDressView view;

	NoneClickListener(HijabDressView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.placeItem((Integer) v.getTag(), 0);
	}
}

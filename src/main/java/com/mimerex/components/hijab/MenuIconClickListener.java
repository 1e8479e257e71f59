/*
 * Passes a tap on a category icon to the static HijabDressView.openCategory, with the category
 * index read from the tapped view's Integer tag.
 */
package com.mimerex.components.hijab;

import android.view.View;

/** A category icon: shows its parts; the tag is the category's index. */
final class MenuIconClickListener implements View.OnClickListener {
	final HijabDressView view;

	MenuIconClickListener(HijabDressView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer, or this cast throws.
		HijabDressView.openCategory(view, (Integer) v.getTag());
	}
}

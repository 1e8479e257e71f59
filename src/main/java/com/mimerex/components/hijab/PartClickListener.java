/*
 * Splits the tapped view's tag at the comma and parses both halves, so "2,5" calls placeItem with
 * category 2 and part 5.
 */
package com.mimerex.components.hijab;

import android.view.View;

/** A part of the shown category: puts it on the girl; the tag is "category,number". */
final class PartClickListener implements View.OnClickListener {
	final HijabDressView view;

	PartClickListener(HijabDressView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// A tag with no comma or with a part that isn't a number throws here.
		String[] tag = v.getTag().toString().split(",");
		view.placeItem(Integer.parseInt(tag[0]), Integer.parseInt(tag[1]));
	}
}

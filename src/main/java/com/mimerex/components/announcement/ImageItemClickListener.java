/*
 * Removes a photo tile from the announcement form when its remove button is tapped.
 */
package com.mimerex.components.announcement;

import android.view.View;

/**
 * The remove button of a photo tile: takes the tile (the child of the form's imagesContainer that
 * holds the button) out of the form.
 */
final class ImageItemClickListener implements View.OnClickListener {
	final AnnouncementForm form;

	ImageItemClickListener(AnnouncementForm form) {
		this.form = form;
	}

	@Override
	public final void onClick(View view) {
		View tile = view;
		// Climbs the parents until it reaches the direct child of imagesContainer; the button must
		// sit inside that container.
		while (tile.getParent() != form.imagesContainer)
			tile = (View) tile.getParent();
		form.imagesContainer.removeView(tile);
	}
}

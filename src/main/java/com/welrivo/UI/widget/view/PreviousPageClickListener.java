/*
 * Reads the owner's currentPage when the click happens, so it always steps back from the page
 * being shown.
 */
package com.welrivo.UI.widget.view;

import android.view.View;

/**
 * Turns the album to the previous page; on the first one nothing happens.
 */
final class PreviousPageClickListener implements View.OnClickListener {

	final AlbumePagerView owner;

	PreviousPageClickListener(AlbumePagerView albumePagerView) {
		owner = albumePagerView;
	}

	@Override
	public final void onClick(View v) {
		owner.viewPager.setCurrentItem(owner.currentPage - 1);
	}
}

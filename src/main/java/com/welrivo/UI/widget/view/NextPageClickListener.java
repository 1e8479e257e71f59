/*
 * Reads the owner's currentPage when the click happens, so it always steps from the page being
 * shown.
 */
package com.welrivo.UI.widget.view;

import android.view.View;

/**
 * Turns the album to the next page; on the last one nothing happens.
 */
final class NextPageClickListener implements View.OnClickListener {

	final AlbumePagerView owner;

	NextPageClickListener(AlbumePagerView albumePagerView) {
		owner = albumePagerView;
	}

	@Override
	public final void onClick(View v) {
		owner.viewPager.setCurrentItem(owner.currentPage + 1);
	}
}

/*
 * A tap on the flight detail's menu button toggles the drawer through the detail's builder.
 */
package com.mimerex.components.charter123;

import android.view.View;
import android.view.View.OnClickListener;

final class DetailDrawerClickListener implements OnClickListener {
	final CharterDetailFragment charterDetailFragment;

	DetailDrawerClickListener(CharterDetailFragment charterDetailFragment) {
		this.charterDetailFragment = charterDetailFragment;
	}

	@Override public final void onClick (View v) {
		// The page config comes from the builder each time, not from a stored copy.
		charterDetailFragment.builder.getPageConfig().toggleDrawer();
	}
}

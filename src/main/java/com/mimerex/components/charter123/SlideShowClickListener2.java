package com.mimerex.components.charter123;

import android.view.View;
import android.view.View.OnClickListener;

final class SlideShowClickListener2 implements OnClickListener {
	final CharterDetailFragment charterDetailFragment;

	SlideShowClickListener2(CharterDetailFragment charterDetailFragment) {
		this.charterDetailFragment = charterDetailFragment;
	}

	@Override public final void onClick (View v) {
		charterDetailFragment.session.getPageConfig().toggleDrawer();
	}
}

/*
 * The empty handler is what consumes a tap on the detail's background, so it goes no further.
 */
package com.mimerex.components.charter123;

import android.view.View;

/** Takes the taps on the flight detail's background, so they don't reach the page below. */
final class DetailRootClickListener implements View.OnClickListener {
	final CharterDetailFragment fragment;

	DetailRootClickListener(CharterDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
	}
}

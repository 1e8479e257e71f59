/*
 * Wires a button item to the builder, so a tap opens the page whose id is stored as the button's
 * tag.
 */
package com.mimerex.builder;

import android.view.View;

/**
 * A button item's click: opens the page whose id is the button's tag.
 */
final class OpenPageClickListener implements View.OnClickListener {
	final LayoutBuilder builder;

	OpenPageClickListener(LayoutBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View view) {
		// The tag must be a String page id, or the cast fails.
		builder.openPage((String) view.getTag());
	}
}

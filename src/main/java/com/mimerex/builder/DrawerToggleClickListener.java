/*
 * Keeps the builder that made the button, and on every click flips the drawer through that
 * builder's PageFragment.
 */
package com.mimerex.builder;

import android.view.View;

/**
 * A "drawer" item's click: opens or closes the page's side drawer.
 */
final class DrawerToggleClickListener implements View.OnClickListener {
	final LayoutBuilder builder;

	DrawerToggleClickListener(LayoutBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View view) {
		builder.pageState.toggleDrawer();
	}
}

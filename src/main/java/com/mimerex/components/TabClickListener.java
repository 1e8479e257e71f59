/*
 * Keeps exactly one of the three tabs selected and runs the search again under it.
 */
package com.mimerex.components;

import android.view.View;

/**
 * A tab (all, titles, content): selects it and searches again within it.
 */
final class TabClickListener implements View.OnClickListener {
	final SearchView view;

	TabClickListener(SearchView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Only the clicked tab ends up selected.
		view.allButton.setSelected(v == view.allButton);
		view.titleButton.setSelected(v == view.titleButton);
		view.contentButton.setSelected(v == view.contentButton);
		// The search button's handler runs again, so the results follow the new tab.
		view.searchClickListener.onClick(v);
	}
}

/*
 * Runs a new search with the text typed in the SearchView.
 */
package com.mimerex.components;

import android.view.View;

/**
 * The search button: searches for the typed text.
 */
final class SearchClickListener implements View.OnClickListener {
	final SearchView view;

	SearchClickListener(SearchView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// A new helper is made for every search, before the query is run.
		view.searchHelper = view.createSearchHelper();
		view.searchHelper.search(view.getQuery());
	}
}

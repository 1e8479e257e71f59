/*
 * Sends the search field's keyboard action to the same click handler the search button uses.
 */
package com.mimerex.components;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action key in the search field searches, as the button does.
 */
final class EditorActionListener implements TextView.OnEditorActionListener {
	final SearchView view;

	EditorActionListener(SearchView view) {
		this.view = view;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		view.searchClickListener.onClick(v);
		// Returning true marks the action as handled, whatever the action id or key event.
		return true;
	}
}

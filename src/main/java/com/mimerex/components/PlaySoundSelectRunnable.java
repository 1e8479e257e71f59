/*
 * Work to run later that moves the page's list to a given row.
 */
package com.mimerex.components;

import android.widget.ListView;

/** Selects the list row of the track now playing and redraws the rows. */
final class PlaySoundSelectRunnable implements Runnable {
	final PlaySoundButton button;
	private final int position;

	PlaySoundSelectRunnable(PlaySoundButton button, int position) {
		this.button = button;
		this.position = position;
	}

	@Override
	public final void run() {
		// The list is reached through the button's page state.
		ListView list = button.pageState.listScrollToggle.getListView();
		list.setSelection(position);
		// Every row is redrawn so it shows the new selection.
		list.invalidateViews();
	}
}

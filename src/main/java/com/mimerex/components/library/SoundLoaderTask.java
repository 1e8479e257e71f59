/*
 * Runs once on the list's Timer and hands the search to a new SoundListLoader thread at once, so
 * the timer thread isn't held.
 */
package com.mimerex.components.library;

import java.util.TimerTask;

/** Looks for the sound files of the saved pages, on its own thread. */
final class SoundLoaderTask extends TimerTask {
	final BookSoundDownloadListView listView;

	SoundLoaderTask(BookSoundDownloadListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		new Thread(new SoundListLoader(this)).start();
	}
}

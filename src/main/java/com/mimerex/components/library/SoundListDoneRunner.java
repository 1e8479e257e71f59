/*
 * Calls showFound on the list reached through loader.loader.listView, which moves the collected
 * rows into the shown list.
 */
package com.mimerex.components.library;

/** Shows the sound files that the loader found. */
final class SoundListDoneRunner implements Runnable {
	final SoundListLoader loader;

	SoundListDoneRunner(SoundListLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		loader.loader.listView.showFound();
	}
}

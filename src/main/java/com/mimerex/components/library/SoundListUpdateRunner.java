/*
 * Cancels the list's Timer: scheduled tasks are dropped and the timer accepts no new ones
 * afterwards.
 */
package com.mimerex.components.library;

/** Ends the loading: the list's timer has no more work. */
final class SoundListUpdateRunner implements Runnable {
	final SoundListLoader loader;

	SoundListUpdateRunner(SoundListLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		loader.loader.listView.timer.cancel();
	}
}

/*
 * The player's error callback, which swallows every error without acting on it.
 */
package com.mimerex.components;

import android.media.MediaPlayer;

/**
 * A sound that can't be loaded or played is left silent; the button stays as it is, and a file
 * with an update link is offered for download on the next tap.
 */
final class PlaySoundErrorListener implements MediaPlayer.OnErrorListener {
	final PlaySoundButton button;

	PlaySoundErrorListener(PlaySoundButton button) {
		this.button = button;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true tells MediaPlayer the error is handled, so the completion listener is not
		// called.
		return true;
	}
}

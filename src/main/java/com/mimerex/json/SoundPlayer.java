/*
 * Keeps one lazily made instance with its own MediaPlayer. MusicPlayer.stopAll clears it along
 * with the main player.
 */
package com.mimerex.json;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * A second, short-sound player beside MusicPlayer.
 */
public final class SoundPlayer {

	private static SoundPlayer instance;

	private MediaPlayer player;

	public static SoundPlayer getInstance(Context ctx) {
		if (instance == null)
			instance = new SoundPlayer();
		return instance;
	}

	/** Forgets the current sound; a later getInstance starts clean. */
	public static void clearState() {
		// The media resources are released before the instance is dropped.
		if (instance != null && instance.player != null)
			instance.player.release();
		instance = null;
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public void stop() {
		if (player != null)
			player.stop();
	}
}

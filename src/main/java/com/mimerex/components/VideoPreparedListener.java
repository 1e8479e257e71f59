/*
 * The player's prepared callback: it closes the activity's progress dialog, then starts the video.
 */
package com.mimerex.components;

import android.media.MediaPlayer;

/**
 * The video is ready: the waiting dialog goes and it plays.
 */
final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final Activity_VideoView activity;

	VideoPreparedListener(Activity_VideoView activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		// The dialog closes before playback starts.
		activity.progressDialog.dismiss();
		activity.videoView.start();
	}
}

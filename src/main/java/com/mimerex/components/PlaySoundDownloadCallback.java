/*
 * The download reply handler: on success it loads the file into the button's player and presses
 * the button again on the UI thread.
 */
package com.mimerex.components;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.download.ResponseListener;

/** Plays the sound once its download has ended; a failed download leaves the button as it was. */
final class PlaySoundDownloadCallback implements ResponseListener {
	final PlaySoundButton button;

	PlaySoundDownloadCallback(PlaySoundButton button) {
		this.button = button;
	}

	@Override
	public final void onResponse(HttpRequestTask task, String body) {
		// The dialog is dismissed whatever the result.
		task.dismissDialog();
		if (body != null)
			button.page.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Loading before the click means the replayed click finds the file ready.
					button.player.load(button.fileName);
					button.onClick(button);
				}
			});
	}
}

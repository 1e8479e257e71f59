/*
 * The dialog's confirm action starts the button's sound download.
 */
package com.mimerex.components;

import android.app.Dialog;

import com.welrivo.UI.widget.dialog.DialogCallback;

/** The user agreed to download the missing sound file. */
final class PlaySoundDownloadConfirmListener implements DialogCallback {
	final PlaySoundButton button;

	PlaySoundDownloadConfirmListener(PlaySoundButton button) {
		this.button = button;
	}

	@Override
	public final void onConfirm(Dialog dialog) {
		// Confirming hands off to the button, which runs the download.
		button.downloadSound();
	}
}

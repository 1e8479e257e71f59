/*
 * Hands every tap on the music button to the static HijabDressView.toggleSound, passing the view
 * this listener was built with.
 */
package com.mimerex.components.hijab;

import android.view.View;

/** The music button: pauses or plays the game's music. */
final class SoundClickListener implements View.OnClickListener {
	final HijabDressView view;

	SoundClickListener(HijabDressView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		HijabDressView.toggleSound(view);
	}
}

package com.mimerex.json;

/**
 * Told by LibraryPlayer when playback passes into another track: the row of that track.
 */
public interface PayDialogCallback {
	void onPositionChanged(int position);
}

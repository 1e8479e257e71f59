/*
 * Plain pair of a row and a start time in ms, built by LibraryPlayer.load.
 */
package com.mimerex.json;

/**
 * One track of a library sound file: the list row it belongs to and where it starts (ms).
 */
public class LibraryTrack {
	public int row;
	public int startTime;

	public LibraryTrack(int row, int startTime) {
		this.row = row;
		this.startTime = startTime;
	}
}

/*
 * Extends MusicPlayer to follow a sound file track by track. load reads the track list and hands
 * the named audio file to MusicPlayer.load. start posts this Runnable on the main thread, where
 * run polls the position every 500 ms and calls the callback whenever the track changes.
 * getInstance reuses the shared player only while it is a LibraryPlayer.
 */
package com.mimerex.json;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the sound of a ".lib" file: {"fileName": audio file, "tracks": [{"row", "startTime"}]},
 * tracks in order of start time. While playing, it tells the callback each time playback passes
 * into another track.
 */
public class LibraryPlayer extends MusicPlayer implements Runnable {

	public PayDialogCallback callback;
	private final Vector<LibraryTrack> tracks = new Vector<LibraryTrack>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LibraryTrack lastTrack;

	protected LibraryPlayer(Context ctx) {
		super(ctx);
	}

	public static LibraryPlayer getInstance(Context ctx, PayDialogCallback callback) {
		// Any other kind of current player is stopped and replaced. The callback is replaced on
		// every call, so only the last caller is told.
		if (!(getCurrent() instanceof LibraryPlayer)) {
			stopCurrent();
			setCurrent(new LibraryPlayer(ctx));
		}
		LibraryPlayer player = (LibraryPlayer) getCurrent();
		player.callback = callback;
		return player;
	}

	/** Loads a ".lib" file's sound and tracks; any other name is played as it is. */
	@Override
	public void load(String name) {
		tracks.clear();
		lastTrack = null;
		if (!name.endsWith(".lib")) {
			super.load(name);
			return;
		}
		try {
			JSONObject lib = new JSONObject(ResourceUtils.readTextResource(name, context));
			JSONArray list = ResourceUtils.optJSONArray(lib, "tracks");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject track = list.getJSONObject(i);
				// A track without a row takes its list position, and one without a startTime
				// starts at 0.
				tracks.add(new LibraryTrack(track.optInt("row", i), track.optInt("startTime", 0)));
			}
			super.load(lib.getString("fileName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** The track that the row belongs to: the last one starting at or before it; null before the first. */
	public LibraryTrack getTrackAt(int row) {
		LibraryTrack found = null;
		// The scan keeps the last match, so it depends on tracks being in row order. For rows 0, 5
		// and 9, row 7 gives the track of row 5.
		for (LibraryTrack track : tracks)
			if (track.row <= row)
				found = track;
		return found;
	}

	/** The track playing at ms. */
	LibraryTrack getTrackAtTime(int ms) {
		LibraryTrack found = null;
		for (LibraryTrack track : tracks)
			if (track.startTime <= ms)
				found = track;
		return found;
	}

	@Override
	public void start() {
		super.start();
		// Removing first keeps a second start from running two polling loops.
		handler.removeCallbacks(this);
		handler.post(this);
	}

	@Override
	public void seekTo(int ms) {
		super.seekTo(ms);
		// Clearing lastTrack makes the next poll report its track, even when it is the one
		// reported before the seek.
		lastTrack = null;
	}

	/** Checks the position every half second while playing. */
	@Override
	public void run() {
		// Polling ends once playback stops, and the next start posts it again.
		if (!isPlaying())
			return;
		LibraryTrack track = getTrackAtTime(player.getCurrentPosition());
		if (track != null && track != lastTrack && callback != null)
			callback.onPositionChanged(track.row);
		lastTrack = track;
		handler.postDelayed(this, 500);
	}
}

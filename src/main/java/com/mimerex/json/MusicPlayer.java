/*
 * Keeps one shared player in a static field, which LibraryPlayer also uses through setCurrent and
 * getCurrent. load builds a fresh MediaPlayer for each file, taking the file from the cache dir
 * when present and from the assets otherwise, and prepares it at once. The prepared flag then
 * gates start, seek and isPlaying. enabled lets prepareStop block a start until play sets it
 * again.
 */
package com.mimerex.json;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

/**
 * The app's one background player. It wraps a MediaPlayer and plays a file of the cache dir, or
 * the asset of that name.
 */
public class MusicPlayer {

	private static MusicPlayer current;

	protected final Context context;
	protected MediaPlayer player;
	private boolean prepared;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnCompletionListener completionListener;
	public String filePath;
	public boolean stopOnBackPress;
	public boolean enabled = true;

	protected MusicPlayer(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static MusicPlayer getInstance(Context ctx) {
		// A LibraryPlayer or other subclass in current is stopped and replaced by a plain
		// MusicPlayer, while a plain one is reused.
		if (current == null || current.getClass() != MusicPlayer.class) {
			stopCurrent();
			current = new MusicPlayer(ctx);
		}
		return current;
	}

	protected static void setCurrent(MusicPlayer player) {
		current = player;
	}

	protected static MusicPlayer getCurrent() {
		return current;
	}

	public static void stopCurrent() {
		if (current != null && current.isPlaying())
			current.stop();
	}

	public static void stopAll() {
		stopCurrent();
		SoundPlayer.clearState();
	}

	/** Disables the player, so a play that follows does nothing. */
	public static void prepareStop() {
		if (current != null)
			current.enabled = false;
	}

	public static void release() {
		if (current != null && current.player != null)
			current.player.release();
		// Clearing current makes the next getInstance build a new player.
		current = null;
	}

	public static void onPageBack() {
		if (current != null && current.stopOnBackPress)
			stopCurrent();
	}

	public static void stop(Context activity) {
		stopCurrent();
	}

	/** The names of the files in the cache dir. */
	public static String[] listFiles(Context ctx) {
		String[] files = new File(ResourceUtils.getCacheDir(ctx)).list();
		// File.list gives null when the dir is missing or unreadable, so callers always get an
		// array.
		return files == null ? new String[0] : files;
	}

	public void load(String name) {
		filePath = name;
		if (player != null)
			player.release();
		player = new MediaPlayer();
		prepared = false;
		// Listeners are kept in fields and set again here, because each load makes a new
		// MediaPlayer.
		if (errorListener != null)
			player.setOnErrorListener(errorListener);
		if (completionListener != null)
			player.setOnCompletionListener(completionListener);
		try {
			File file = new File(ResourceUtils.getCacheDir(context) + name);
			if (file.exists()) {
				player.setDataSource(file.getPath());
			} else {
				AssetFileDescriptor fd = context.getAssets().openFd(name);
				player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				fd.close();
			}
			player.prepare();
			prepared = true;
		} catch (IOException e) {
			// On failure, including a missing asset, prepared stays false, so start, seekTo and
			// isPlaying do nothing until the next good load. The error listener gets
			// MEDIA_ERROR_UNKNOWN.
			if (errorListener != null)
				errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public void setTrack(String name) {
		load(name);
	}

	public void play() {
		enabled = true;
		start();
	}

	public void start() {
		if (prepared && enabled)
			player.start();
	}

	public void pause() {
		if (isPlaying())
			player.pause();
	}

	public void stop() {
		if (player != null && prepared) {
			player.stop();
			prepared = false;
			// A stopped MediaPlayer must be prepared again before it can start. Reloading the same
			// file does that, with a new player.
			if (filePath != null)
				load(filePath);
		}
	}

	public void seekTo(int ms) {
		if (prepared)
			player.seekTo(ms);
	}

	public boolean isPlaying() {
		return player != null && prepared && player.isPlaying();
	}

	public void setLooping(boolean looping) {
		if (player != null)
			player.setLooping(looping);
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		errorListener = listener;
		if (player != null)
			player.setOnErrorListener(listener);
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
		if (player != null)
			player.setOnCompletionListener(listener);
	}
}

/*
 * A button that plays, pauses and resumes a sound file through a shared MusicPlayer, switching
 * between play and pause styles. Files ending in ".lib" use the LibraryPlayer and stop the current
 * player first. A library player reports track positions so the page list can follow playback.
 * With an "updateLink", a tap while the cached file is missing asks to download it first. The
 * "autoPlay" attribute starts playback on creation unless the user last paused it, which the
 * button remembers in the settings table.
 */
package com.mimerex.components;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrivo.UI.widget.dialog.ConfirmDialog;
import com.welrivo.utils.database.SettingsTable;
import com.mimerex.FirstPage;
import com.mimerex.StringIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.download.FileDownloadTask;
import com.mimerex.json.LibraryPlayer;
import com.mimerex.json.LibraryTrack;
import com.mimerex.json.MusicPlayer;
import com.mimerex.json.PayDialogCallback;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaySoundButton extends TextView implements MediaPlayer.OnCompletionListener, View.OnClickListener, PayDialogCallback {

	/**
	 * Repeat is on unless the "repeat" attribute is exactly "false"; onCompletion then restarts
	 * playback.
	 */
	private boolean repeat = true;
	private boolean autoPlay = false;
	private ViewStyle pauseState;
	private ViewStyle playState;
	MusicPlayer player;
	String updateLink;
	FirstPage page;
	LayoutBuilder pageState;
	String fileName;

	private android.media.MediaPlayer.OnErrorListener errorListener = new PlaySoundErrorListener(this); 
	
	public PlaySoundButton(FirstPage page, JSONObject item, int width, int height, ViewStyle pauseState, ViewStyle playState,
			LayoutBuilder pageState, String fileName) {
		super(page);
		this.fileName = fileName;
		String value = "";
		JSONObject attributes = null;
		// A missing "attributs" object leaves attributes null, and it is still passed to every
		// optString call below.
		try {
			attributes = item.getJSONObject("attributs");
		} catch (JSONException e) {
		}
		
		updateLink = ResourceUtils.optString(attributes, "updateLink", "");
		
		value = ResourceUtils.optString(attributes, "repeat", value);
		if (value != null && value.compareTo("false") == 0)
			repeat = false;
		
		this.page = page;
		this.pauseState = pauseState;
		this.playState = playState;
		this.pageState = pageState;
		if (fileName.endsWith(".lib"))
		{
			MusicPlayer.stopCurrent();
			player = LibraryPlayer.getInstance(page, this);
			((LibraryPlayer) this.player).callback = this;
			this.player.stopOnBackPress = true;
		}
		else
		{
			player = MusicPlayer.getInstance(page);
			this.player.stopOnBackPress = ResourceUtils.optString(attributes, "stopOnBackPress", "").compareTo("true") == 0;
		}
		// The error listener is set before the file loads, so load errors also reach it.
		player.setOnErrorListener(errorListener);
		playFile(fileName);
		player.setOnCompletionListener(this);

		// The shared player may already be playing from another button, so the initial style
		// follows its real state.
		if (player.isPlaying()) {
			pageState.applyBackground(this, playState);
			pageState.applyAttributes(item, width, height, this, playState);
		} else {
			pageState.applyBackground(this, pauseState);
			pageState.applyAttributes(item, width, height, this, pauseState);
		}
		this.setOnClickListener(this);
		value = "";
		value = ResourceUtils.optString(attributes, "autoPlay", value);
		if (value != null && value.compareTo("true") == 0)
		{
			autoPlay = true;
			SettingsTable st = new SettingsTable(page);
			value = st.getString("autoPlay");
			// Playback starts at once unless the user last paused an auto-play sound, which stored
			// "autoPlay" as "false".
			if (value == null || value.compareTo("false") != 0)
				onClick(null);
		}
	}

	/**
	 * Downloads the sound file from the update link into the cache directory.
	 */
	void downloadSound() {
		// The file is saved under the player's filePath, which is the path onClick checks in the
		// cache directory.
		FileDownloadTask downloadThread = new FileDownloadTask(updateLink, page, player.filePath, new PlaySoundDownloadCallback(this));
		downloadThread.showDialog();
		downloadThread.setMessage(page.getString(StringIds.in_download_file_sound));
		downloadThread.start();
	}

	private boolean playFile(String string) {
		player.load(string);
		return true;
	}

	
	private boolean volumeChecked = false;
	
	/**
	 * The first time this button starts playback, a music volume below 10 is raised to 10. Later
	 * plays leave the volume alone.
	 */
	private void startPlayback() {
		if (volumeChecked == false) {
			AudioManager audioManager = (AudioManager) page.getSystemService(Context.AUDIO_SERVICE);
			int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (streamVolume < 10)
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
			volumeChecked = true;
		}
		try {
			player.play();
		} catch (Exception e) {
			playFile(fileName);
			player.play();
		}
	}
	
	@Override
	public final void onPositionChanged(final int position) {
		if (pageState.listScrollToggle != null)
		{
			// Position updates may arrive off the UI thread, so list selection is posted to it,
			// and only when the page has a scrolling list.
			page.runOnUiThread(new PlaySoundSelectRunnable(this, position));
		}
	}
	

	@Override
	public void onClick(View v) {
		if (updateLink != null && updateLink.length() > 0)
		{
			String fileName = ResourceUtils.getCacheDir(page) + player.filePath;
			boolean fileExists = new File(fileName).exists();
			// Playback waits for the user to confirm the download.
			if (fileExists == false)
			{
				ConfirmDialog confirmDialog = new ConfirmDialog(page, page.getString(StringIds.msg_ask_download), "", new PlaySoundDownloadConfirmListener(this));
				confirmDialog.show();
				return;
			}
		}
		if (player.isPlaying()) {
			pageState.applyBackground(this, pauseState);
			player.pause();
			if (autoPlay)
			{
				SettingsTable st = new SettingsTable(page);
				st.putString("autoPlay", "false");
			}
		} else {
			boolean seekToStartTime = false;
			if (pageState.listScrollToggle != null)
			{
				Class c = player.getClass();
				if (LibraryPlayer.class == c)
				{
					seekToStartTime = true;
					LibraryPlayer jsonPlayer = (LibraryPlayer) player;
					ListView listView = pageState.listScrollToggle.getListView();
					// With a library player and a page list, playback resumes at the start time of
					// the track in the first visible row, not at the paused position.
					listView.setSelection(listView.getFirstVisiblePosition());
					// If there is no track at that row, nothing plays, yet the button still shows
					// its play style.
					LibraryTrack element = jsonPlayer.getTrackAt(listView.getSelectedItemPosition());
					if (element != null)
					{
						startPlayback();
						player.seekTo(element.startTime);
						player.start();
					}
				}
			}
			// Ordinary resume: playback continues from the current position, and auto-play is
			// marked on again.
			if (seekToStartTime == false)
			{
				startPlayback();
				if (autoPlay)
				{
					SettingsTable st = new SettingsTable(page);
					st.putString("autoPlay", "true");
				}
			}
			pageState.applyBackground(this, playState);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// With repeat on, playback restarts from the beginning. Otherwise it pauses and shows the
		// pause style.
		if (repeat)
			mp.start();
		else {
			mp.pause();
			pageState.applyBackground(this, pauseState);
		}

	}

}

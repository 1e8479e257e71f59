/*
 * Builds a list of downloadable sound files, filled once in the background and then handled row by
 * row. The constructor shows a progress dialog and schedules a SoundLoaderTask on the daemon
 * timer. That task starts a loader thread, which collects rows through addSoundItem;
 * SoundListDoneRunner then calls showFound to move them into the shown list. Each row's button
 * carries a two-element tag holding the item and an icon id. SoundButtonClickListener reads that
 * icon to choose between handleSoundClick, which downloads, and SoundDeleteConfirmListener, which
 * deletes.
 */
package com.mimerex.components.library;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.download.ProgressDownloadTask;
import com.mimerex.json.ResourceUtils;

import java.io.File;
import java.util.Timer;
import java.util.Vector;

import org.json.JSONObject;

/**
 * The sound files of the saved library pages (their playSound items), one row each (layout
 * book_download_item): its head and title, and a button that downloads the file with the row's
 * progress bar or, once it is there, deletes it after asking.
 */
public class BookSoundDownloadListView extends ListView {
	final FirstPage activity;
	final JSONObject styleAttributes;
	/**
	 * Daemon timer, so it doesn't keep the process alive; SoundListUpdateRunner cancels it when
	 * loading ends, and SoundButtonClickListener cancels it when a dialog can't show.
	 */
	final Timer timer = new Timer(true);
	final ProgressDialog progressDialog;
	final IconLoader imageLoader = new IconLoader();
	boolean cancelled;
	/**
	 * items is what the adapter shows; found only collects rows from the loader thread, so the
	 * adapter never sees a half-filled list.
	 */
	private final Vector<SoundItem> items = new Vector<SoundItem>();
	private final Vector<SoundItem> found = new Vector<SoundItem>();

	final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			// A recycled row is reused. A new row is inflated against parent for its layout params
			// but not attached, because ListView attaches it itself.
			if (row == null)
				row = activity.getLayoutInflater().inflate(LayoutIds.book_download_item, parent, false);
			SoundItem item = items.get(position);
			((TextView) row.findViewById(ResourceIds.lblHead)).setText(item.head);
			((TextView) row.findViewById(ResourceIds.title)).setText(item.title);
			View button = row.findViewById(ResourceIds.btnDownload);
			// The path is the cache dir string and the file name joined as they stand. An existing
			// file gets the delete icon, a missing one the save icon.
			int icon = new File(ResourceUtils.getCacheDir(activity) + item.fileName).exists()
					? android.R.drawable.ic_menu_delete : android.R.drawable.ic_menu_save;
			// Order matters: [0] is the item and [1] the icon id, which SoundButtonClickListener
			// and SoundDeleteConfirmListener read by index.
			Vector<Object> tag = new Vector<Object>();
			tag.addElement(item);
			tag.addElement(Integer.valueOf(icon));
			button.setTag(tag);
			button.setBackgroundResource(icon);
			// A new listener is set on every bind, so a recycled button always acts on the list it
			// now shows.
			button.setOnClickListener(new SoundButtonClickListener(BookSoundDownloadListView.this));
			return row;
		}
	};

	public BookSoundDownloadListView(FirstPage activity, JSONObject styleAttributes) {
		super(activity);
		this.activity = activity;
		this.styleAttributes = styleAttributes;
		setAdapter(adapter);
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setOnCancelListener(new SoundDownloadCancelListener(this));
		// The dialog is up before the load is scheduled; cancelling it goes to
		// SoundDownloadCancelListener.
		progressDialog.show();
		// Delay 0 runs the task as soon as the timer thread is free; the task itself only starts
		// the loader thread.
		timer.schedule(new SoundLoaderTask(this), 0);
	}

	/** Keeps item for the list, which shows it when the loading is done. */
	static void addSoundItem(BookSoundDownloadListView listView, SoundItem item) {
		// The adapter isn't notified here; the item shows only after showFound.
		listView.found.addElement(item);
	}

	/** Shows the sound files found. */
	void showFound() {
		// The list is replaced, not appended. For example, with 2 rows shown and 3 found, 3 rows
		// show and found is empty, so a second call with nothing new found empties the list.
		// Notifying the adapter expects the UI thread.
		items.clear();
		items.addAll(found);
		found.clear();
		adapter.notifyDataSetChanged();
	}

	/** Downloads the sound of the row of button view, with the row's progress bar. */
	static void handleSoundClick(BookSoundDownloadListView listView, View view) {
		Vector tag = (Vector) view.getTag();
		SoundItem item = (SoundItem) tag.elementAt(0);
		// The progress bar is looked up in the button's parent, so in book_download_item both must
		// share a direct parent.
		ProgressBar progressBar = (ProgressBar) ((View) view.getParent()).findViewById(ResourceIds.downloadProgress);
		ProgressDownloadTask task = new ProgressDownloadTask(item.updateLink, listView.activity, item.fileName,
				new DownloadResponseListener(listView, view));
		// The bar and the task point at each other: the bar's tag lets SoundDeleteConfirmListener
		// reach the task and set its cancelled flag.
		task.payload = progressBar;
		task.setProgressBar(progressBar);
		progressBar.setTag(task);
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);
		// Removing [1] and appending keeps the icon at index 1. From here on, a tap asks to
		// delete, even while the download is still running.
		tag.remove(1);
		tag.addElement(Integer.valueOf(android.R.drawable.ic_menu_delete));
		view.setBackgroundResource(android.R.drawable.ic_menu_delete);
		// The task starts last, after the bar, its tag and the button are ready for progress and
		// the reply.
		task.start();
	}

	/** The look of the download button. */
	static final class IconLoader {
		/**
		 * Decodes the save icon anew on every call; SoundDeleteConfirmListener uses it to restore
		 * a row's download look.
		 */
		Bitmap getDownloadIcon(FirstPage activity) {
			return BitmapFactory.decodeResource(activity.getResources(), android.R.drawable.ic_menu_save);
		}
	}
}

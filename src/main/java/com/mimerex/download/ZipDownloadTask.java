/*
 * Downloads a zip pack into the cache directory as downloaded.zip and returns that path, or null
 * for a non-200 status or a cancel. showDialog raises a cancelable dialog on the UI thread, and
 * the dialog receives percentages while the length is known. Construction clears the shared
 * cancelAll flag, so an earlier cancel does not stop a new download.
 */
package com.mimerex.download;

import android.app.Activity;

import com.welrivo.UI.widget.dialog.LoadingDialog;
import com.welrivo.utils.storage.CacheStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class ZipDownloadTask extends ApiRequest {
	private float totalLength;

	private long downloaded = 0;

	private float readCount = 0;

	private String filePath;

	LoadingDialog dialog;

	public ZipDownloadTask(String url, final Activity activity, final ResponseListener listener) {
		super(url, 0, activity, listener);
		this.cancelled = false;
		cancelAll = false;
	}

	// Lets the cancel listener reach the inherited protected cancel flags.
	static void markCancelled(final ZipDownloadTask task) {
		task.cancelled = true;
	}

	static void cancelAllRequests() {
		cancelAll = true;
	}

	@Override
	protected final String readStream(HttpURLConnection connection, InputStream is)
			throws IOException {
		// An error page (403, 404 with a body) is no pack: no file, and the caller shows its error.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			return null;
		// The name is always the same, so each download replaces the previous pack file.
		filePath = CacheStore.getCacheDir(activity) + "downloaded.zip";
		OutputStream os = new FileOutputStream(filePath);
		byte[] buffer = new byte[1024];
		totalLength = connection.getContentLength();
		if (totalLength <= 0)
			totalLength = is.available();
		// With no length known the body is still copied, only without progress.
		downloaded = 0;
		readCount = 0;
		while ((readCount = is.read(buffer)) != -1) {
			// The running total drives the percent: 250000 of 1000000 bytes shows 25.
			downloaded += readCount;
			// showDialog creates the dialog on the UI thread, so it may not be there yet.
			if (dialog != null && totalLength > 0)
				dialog.setProgress((int) (downloaded * 100.0F / totalLength));
			os.write(buffer, 0, (int) readCount);
			// Also checking the static cancelAll lets a cancel from any dialog that sets it stop
			// this copy. The chunk just read has already been written.
			if (this.cancelled || cancelAll) {
				try {
					(new File(filePath)).delete();
				} catch (Exception e) {
				}
				filePath = null;
				break;
			}
		}
		
		os.flush();
		os.close();
		is.close();
		// Clears the shared count so ApiRequest.showMessage can show its next message.
		requestCount = 0;
		return filePath;
	}

	@Override
	public final void showDialog() {
		activity.runOnUiThread(new ZipDownloadDialogRunnable(this));
	}

	@Override
	public final void dismissDialog() {
		if (dialog != null)
			dialog.dismiss();
	}
}

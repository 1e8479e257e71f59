/*
 * Downloads a file into the cache directory, reporting progress on a ProgressBar supplied by the
 * caller instead of a dialog, so showDialog and dismissDialog do nothing. It returns the saved
 * path, or null once its public cancelled flag is seen after a chunk is written.
 */
package com.mimerex.download;

import android.app.Activity;
import android.widget.ProgressBar;

import com.mimerex.json.ResourceUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public final class ProgressDownloadTask extends ApiRequest {
	float totalLength;

	long downloaded = 0;

	private float readCount = 0;

	public String filePath;

	private String fileName;

	ProgressBar progressBar;

	public boolean cancelled = false;

	/**
	 * Set this before the download starts reading, since readStream checks the bar once. The 0 to
	 * 100 range makes every value a percentage.
	 */
	public final void setProgressBar(final ProgressBar pBar) {
		progressBar = pBar;
		progressBar.setMax(100);
	}

	public ProgressDownloadTask(String url, final Activity activity,
			String fileName, final ResponseListener listener) {
		super(url, 0, activity, listener);
		this.fileName = fileName;
		cancelled = false;
	}

	@Override
	protected final String readStream(HttpURLConnection connection, InputStream is)
			throws IOException {
		filePath = ResourceUtils.getCacheDir(activity) + fileName;
		OutputStream os = new FileOutputStream(filePath);
		byte[] buffer = new byte[1024];
		totalLength = connection.getContentLength();
		if (totalLength <= 0)
			totalLength = is.available();
		boolean showDialog = progressBar != null;
		if (totalLength > 0) {
			downloaded = 0;
			while ((readCount = is.read(buffer)) != -1) {
				downloaded += readCount;
				// Each chunk posts a ProgressUpdateRunnable that reads downloaded and totalLength
				// when it runs, so it may show a later count.
				if (showDialog)
					activity.runOnUiThread(new ProgressUpdateRunnable(this));
				os.write(buffer, 0, (int) readCount);
				if (cancelled) {
					filePath = null;
					break;
				}
			}
		} else {
			while ((readCount = is.read(buffer)) != -1) {
				downloaded += 10;
				if (downloaded >= 100)
					downloaded = 0;
				if (showDialog) {
					// In the unknown-length branch the bar is updated from this thread, and
					// postInvalidate requests the redraw.
					progressBar.setProgress((int) downloaded);
					progressBar.postInvalidate();
				}
				os.write(buffer, 0, (int) readCount);
				if (cancelled) {
					filePath = null;
					break;
				}
			}
		}

		os.flush();
		os.close();
		is.close();
		requestCount = 0;
		return filePath;
	}

	@Override
	public final void showDialog() {
	}

	@Override
	public final void dismissDialog() {
	}
}

/*
 * Downloads one file into the cache directory under the given name, showing percent progress on an
 * optional loading dialog. It returns the saved path as the response, or null for a non-200 status
 * or a cancel. showDialog creates the dialog on the UI thread through FileDownloadDialogRunnable.
 * That dialog's cancel listener sets the cancelled flag, which the copy loop checks after writing
 * each chunk.
 */
package com.mimerex.download;

import android.app.Activity;

import com.welrivo.UI.widget.dialog.LoadingDialog;
import com.mimerex.json.ResourceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public final class FileDownloadTask extends ApiRequest {
	private float totalLength;

	private long downloaded = 0;

	private float readCount = 0;

	public String filePath;

	private String fileName;

	LoadingDialog dialog;

	public FileDownloadTask(String url, final Activity activity, String fileName,
			final ResponseListener listener) {
		super(url, 0, activity, listener);
		this.fileName = fileName;
		this.cancelled = false;
	}

	// Lets the cancel listener reach the inherited protected cancel flags.
	static void markCancelled(final FileDownloadTask task) {
		task.cancelled = true;
	}

	/**
	 * cancelAll is static, so setting it affects every task that reads it, not only this one.
	 */
	static void cancelAllRequests() {
		cancelAll = true;
	}

	private void deleteFile() {
		try {
			(new File(filePath)).delete();
		} catch (Exception e) {
		}
	}

	@Override
	protected final String readStream(HttpURLConnection connection, InputStream is)
			throws IOException {
		// A sound answered by an error page is not saved.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			return null;
		filePath = ResourceUtils.getCacheDir(activity) + fileName;
		OutputStream os = new FileOutputStream(filePath);
		byte[] buffer = new byte[1024];
		totalLength = connection.getContentLength();
		// With no header length, the bytes available right now are used as the total. Zero or less
		// selects the loop without real percentages.
		if (totalLength <= 0)
			totalLength = is.available();
		boolean showDialog = dialog != null;
		if (totalLength > 0) {
			downloaded = 0;
			while ((readCount = is.read(buffer)) != -1) {
				// Progress is the share of bytes so far, e.g. 512000 of 1024000 gives 50.
				downloaded += readCount;
				if (showDialog)
					dialog.setProgress((int) (downloaded * 100.0F / totalLength));
				os.write(buffer, 0, (int) readCount);
				// The current chunk is already written when the flag is seen; the partial file is
				// then deleted and null returned.
				if (cancelled) {
					deleteFile();
					filePath = null;
					break;
				}
			}
		} else {
			while ((readCount = is.read(buffer)) != -1) {
				// With no total, each chunk adds 10 and the value wraps from 100 to 0, so the bar
				// shows only activity.
				downloaded += 10;
				if (downloaded >= 100)
					downloaded = 0;
				if (showDialog)
					dialog.setProgress((int) downloaded);
				os.write(buffer, 0, (int) readCount);
				if (cancelled) {
					deleteFile();
					filePath = null;
					break;
				}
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
	public final void dismissDialog() {
		if (dialog != null)
			dialog.dismiss();
	}

	public final void setMessage(String msg) {
		if (dialog != null)
			dialog.messageView.setText(msg);
	}

	@Override
	public final void showDialog() {
		activity.runOnUiThread(new FileDownloadDialogRunnable(this));
	}
}

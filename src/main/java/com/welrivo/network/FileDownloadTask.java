/*
 * Downloads a response body into a file in the app cache instead of into a string: readStream
 * overrides the parent's text reading, so the listener gets the saved file path as the body, or
 * null. Progress goes to an optional DownloadProgressDialog, which showDialog creates on the UI
 * thread while the copy loop runs on the request thread.
 */
package com.welrivo.network;

import android.app.Activity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import com.welrivo.UI.widget.dialog.DownloadProgressDialog;
import com.welrivo.utils.storage.CacheStore;

public final class FileDownloadTask extends HttpRequestTask {
	private long bytesRead = 0;
	private float totalBytes;
	private float lastRead = 0;
	DownloadProgressDialog downloadDialog;

	public FileDownloadTask(String url, String query, Activity activity, ResponseListener listener) {
		// Type 1 makes run send a POST when query is non-empty and a GET otherwise.
		super(url, query, 1, listener, activity);
	}

	@Override
	protected final String readStream(HttpURLConnection connection, InputStream stream) throws IOException{
		String path = null;
		if(activity == null)
			stream.close();
		else{
			String downloadFile = CacheStore.getCachePath(activity) + "downloaded.zip";
			OutputStream fileOut = new FileOutputStream(downloadFile);

			byte[] buffer = new byte[1024];

			totalBytes = connection.getContentLength();
			// Content-Length is -1 when unknown, so available() serves as an estimate. If that is
			// 0 too, the body is still copied, only without progress. Progress example: 512 of 2048
			// bytes gives 25.
			if(totalBytes <= 0)
				totalBytes = stream.available();
			bytesRead  = 0;
			lastRead = 0;
			// cancelAll is static, so canceling any request's dialog stops this copy after the
			// current 1024-byte chunk.
			while((lastRead = stream.read(buffer)) != -1 && !cancelAll){
				bytesRead += lastRead;
				if (downloadDialog != null && totalBytes > 0)
					downloadDialog.setProgress((int) ((bytesRead * 100.0f) / totalBytes));
				fileOut.write(buffer, 0, (int) lastRead);
			}
			fileOut.flush();
			fileOut.close();
			stream.close();
			// A canceled copy returns null, so the listener never gets the path of a partly
			// written file.
			if(!cancelAll)
				path = downloadFile;
		}
		return path;

	}

	public final void dismissDialog(){
		if(downloadDialog != null)
			downloadDialog.dismiss();
	}

	public final void showDialog() {
		if(activity != null)
			activity.runOnUiThread(new ShowDownloadDialogRunnable(this));
	}

}

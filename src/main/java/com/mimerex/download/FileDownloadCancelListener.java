/*
 * Cancelling the loading dialog flags this download as cancelled and raises the shared cancelAll
 * flag.
 */
package com.mimerex.download;

import android.content.DialogInterface;

final class FileDownloadCancelListener implements DialogInterface.OnCancelListener {
	final FileDownloadDialogRunnable runnable;

	FileDownloadCancelListener(final FileDownloadDialogRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		FileDownloadTask.markCancelled(runnable.task);
		FileDownloadTask.cancelAllRequests();
	}
}

/*
 * Cancelling the zip dialog sets the shared cancelAll flag and this task's flag; the zip copy loop
 * stops on either.
 */
package com.mimerex.download;

import android.content.DialogInterface;

final class ZipDownloadCancelListener implements DialogInterface.OnCancelListener {
	final ZipDownloadDialogRunnable runnable;

	ZipDownloadCancelListener(final ZipDownloadDialogRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		ZipDownloadTask.cancelAllRequests();
		ZipDownloadTask.markCancelled(runnable.task);
	}
}

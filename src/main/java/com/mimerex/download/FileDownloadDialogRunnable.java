/*
 * On the UI thread, creates the task's cancelable dialog on first use, attaches a fresh cancel
 * listener, and shows it.
 */
package com.mimerex.download;

import com.welrivo.UI.widget.dialog.LoadingDialog;

final class FileDownloadDialogRunnable implements Runnable {
	final FileDownloadTask task;

	FileDownloadDialogRunnable(final FileDownloadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		if (task.dialog == null) {
			task.dialog = new LoadingDialog(task.activity);
			task.dialog.setCancelable(true);
		}
		task.dialog.setOnCancelListener(new FileDownloadCancelListener(this));
		task.dialog.show();
	}
}

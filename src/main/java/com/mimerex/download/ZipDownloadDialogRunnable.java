/*
 * On the UI thread, creates the task's cancelable dialog once, attaches a
 * ZipDownloadCancelListener, and shows it.
 */
package com.mimerex.download;

import com.welrivo.UI.widget.dialog.LoadingDialog;

final class ZipDownloadDialogRunnable implements Runnable {
	final ZipDownloadTask task;

	ZipDownloadDialogRunnable(final ZipDownloadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		if (task.dialog == null) {
			task.dialog = new LoadingDialog(task.activity);
			task.dialog.setCancelable(true);
		}
		task.dialog.setOnCancelListener(new ZipDownloadCancelListener(this));
		task.dialog.show();
	}
}

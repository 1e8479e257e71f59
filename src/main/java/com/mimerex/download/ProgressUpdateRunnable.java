/*
 * Sets the bar to the percent downloaded, e.g. 300 of 1200 bytes gives 25; it is posted only when
 * totalLength is positive.
 */
package com.mimerex.download;

final class ProgressUpdateRunnable implements Runnable {
	final ProgressDownloadTask task;

	ProgressUpdateRunnable(final ProgressDownloadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.progressBar.setProgress((int) (task.downloaded * 100.0F / task
				.totalLength));
	}
}

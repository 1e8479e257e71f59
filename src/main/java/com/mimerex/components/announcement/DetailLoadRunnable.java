/*
 * Wraps showDetails in a Runnable so DetailResponseListener can post it to the UI thread with
 * runOnUiThread.
 */
package com.mimerex.components.announcement;

final class DetailLoadRunnable implements Runnable {
	final DetailResponseListener listener;

	DetailLoadRunnable(DetailResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		AnnouncementDetailDialog.showDetails(this.listener.dialog);
	}
}

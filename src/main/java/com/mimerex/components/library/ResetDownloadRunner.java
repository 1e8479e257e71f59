/*
 * Puts a row back in its download state after a failure; as a Runnable it can be posted to the UI
 * thread.
 */
package com.mimerex.components.library;

import android.view.View;
import android.widget.ProgressBar;

/** After a failed download: the row's button downloads again and its progress bar hides. */
final class ResetDownloadRunner implements Runnable {
	final DownloadResponseListener owner;
	private final View view;
	private final ProgressBar progressBar;

	ResetDownloadRunner(DownloadResponseListener owner, View view, ProgressBar progressBar) {
		this.owner = owner;
		this.view = view;
		this.progressBar = progressBar;
	}

	@Override
	public final void run() {
		// Only the button's picture changes here; its Vector tag is left as it is.
		view.setBackgroundResource(android.R.drawable.ic_menu_save);
		// INVISIBLE rather than GONE keeps the bar's space, so the row keeps its height.
		progressBar.setVisibility(View.INVISIBLE);
	}
}

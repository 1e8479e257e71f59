/*
 * Handles the server reply to deleting one of the user's announcements: it closes the progress
 * dialog, shows the reply text as a message and refreshes the list on the UI thread through
 * RefreshRunnable.
 */
package com.mimerex.components.announcement;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.download.ResponseListener;

final class DeleteResponseListener implements ResponseListener {
	final DeleteServerClickListener clickListener;

	DeleteResponseListener(DeleteServerClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onResponse(HttpRequestTask task, String response) {
		task.dismissDialog();
		clickListener.listener.list.page.showMessage(response);
		clickListener.listener.list.page.runOnUiThread(new RefreshRunnable(this));
	}
}

/*
 * Reloads the user's announcement list after a server delete; DeleteResponseListener posts it to
 * the UI thread.
 */
package com.mimerex.components.announcement;

final class RefreshRunnable implements Runnable {
	final DeleteResponseListener responseListener;

	RefreshRunnable(DeleteResponseListener responseListener) {
		this.responseListener = responseListener;
	}

	@Override
	public final void run() {
		responseListener.clickListener.listener.list.refresh();
	}
}

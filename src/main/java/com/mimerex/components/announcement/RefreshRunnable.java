package com.mimerex.components.announcement;

final class RefreshRunnable implements Runnable {
	final DeleteResponseListener responseListener;

	RefreshRunnable(DeleteResponseListener m) {
		responseListener = m;
	}

	@Override
	public final void run() {
		responseListener.clickListener.listener.list.refresh();
	}
}

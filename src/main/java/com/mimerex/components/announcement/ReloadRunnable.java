package com.mimerex.components.announcement;

final class ReloadRunnable implements Runnable {
	ReloadRunnable(AnnouncementView d) {
		this.owner = d;
	}

	@Override
	public final void run() {
		this.owner.listener.showDefault();
	}

	final AnnouncementView owner;
}

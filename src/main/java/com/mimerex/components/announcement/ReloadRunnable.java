/*
 * Switches an AnnouncementView's container to the default announcement form when run.
 */
package com.mimerex.components.announcement;

final class ReloadRunnable implements Runnable {
	ReloadRunnable(AnnouncementView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.container.showDefault();
	}

	final AnnouncementView owner;
}

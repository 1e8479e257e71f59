/*
 * Fires on the Timer thread and posts the hide to the UI thread, the only thread where views may
 * be changed.
 */
package com.mimerex.components;

import java.util.TimerTask;

final class HideTimerTask extends TimerTask {
	final ScrollToggleListener owner;

	HideTimerTask(ScrollToggleListener owner) {
		this.owner=owner;
	}

	@Override
	public final void run() {
		owner.activity.runOnUiThread(new HideOnUiThread(this));
	}
}

/*
 * Calls the owning listener's hideLayouts on the UI thread after HideTimerTask posts it.
 */
package com.mimerex.components;

final class HideOnUiThread implements Runnable {
	final HideTimerTask task;

	HideOnUiThread(HideTimerTask owner) {
		this.task=owner;
	}

	@Override
	public final void run() {
		task.owner.hideLayouts(task.owner.activity);
	}
}

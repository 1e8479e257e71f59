/*
 * Keeps a page and its onclose, link and error strings for PageFragment.navigateTo. When run off
 * the main looper's thread, the task posts itself to the UI thread, and that second run takes the
 * navigate branch.
 */
package com.mimerex.builder;

import java.util.TimerTask;

/**
 * Runs on the Timer thread after an autoclose page's closetime, and navigates on the UI thread.
 */
final class DelayedAutoCloseTask extends TimerTask implements Runnable {
	final PageFragment page;
	private final String onclose, link, error;

	DelayedAutoCloseTask(PageFragment page, String onclose, String link, String error) {
		this.page = page;
		this.onclose = onclose;
		this.link = link;
		this.error = error;
	}

	@Override
	public void run() {
		if (page.activity.getMainLooper().isCurrentThread())
			page.navigateTo(onclose, link, error);
		else
			page.activity.runOnUiThread(this);
	}
}

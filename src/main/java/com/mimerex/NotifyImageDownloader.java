/*
 * Keeps a page, an image URL and a message for run(), which loads the bitmap where it runs and
 * passes all three to FirstPage.showNotificationDialog.
 */
package com.mimerex;

import com.welrivo.utils.misc.BitmapLoader;

/**
 * Fetches the notification image from its URL off the UI thread, then shows the message with it.
 */
final class NotifyImageDownloader implements Runnable {
	private final FirstPage page;
	private final String url, message;

	NotifyImageDownloader(FirstPage page, String url, String message) {
		this.page = page;
		this.url = url;
		this.message = message;
	}

	@Override
	public void run() {
		FirstPage.showNotificationDialog(page, BitmapLoader.loadFromUrl(url), message);
	}
}

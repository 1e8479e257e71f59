/*
 * The request's reply is handled in two steps: onResponse unpacks resources off the calling
 * thread, then run opens the page on the UI thread.
 */
package com.mimerex.builder;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.utils.zip.ZipExtractor;
import com.mimerex.download.ResponseListener;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;

/**
 * The reply of LayoutBuilder.request: the zip is unpacked into the cache dir and the style sheet
 * read again, then the next page opens; on failure the error message shows.
 */
final class PageRequestCallback implements ResponseListener, Runnable {
	final LayoutBuilder builder;
	private final String nextPageId, errorMessage;
	private final boolean closeCurrent;

	PageRequestCallback(LayoutBuilder builder, String nextPageId, boolean closeCurrent, String errorMessage) {
		this.builder = builder;
		this.nextPageId = nextPageId;
		this.closeCurrent = closeCurrent;
		this.errorMessage = errorMessage;
	}

	@Override
	public void onResponse(HttpRequestTask task, String body) {
		// The progress dialog goes whether or not the reply holds data.
		task.dismissDialog();
		// A null or empty body stops here, so no page opens.
		if (body == null || body.length() == 0) {
			builder.firstPage.showMessage(errorMessage);
			return;
		}
		// The page resources are unzipped and the style sheet reloaded before the page opens, so
		// it is built from the new files.
		new ZipExtractor(body, ResourceUtils.getCacheDir(builder.firstPage), builder.firstPage).unzip();
		StyleManager.getInstance(builder.firstPage).loadStyleSheet("style.lib", builder.firstPage);
		builder.firstPage.runOnUiThread(this);
	}

	@Override
	public void run() {
		// With closeCurrent set, the new page replaces the current one instead of being stacked on
		// it.
		if (closeCurrent)
			builder.replacePage(nextPageId);
		else
			builder.openPage(nextPageId);
	}
}

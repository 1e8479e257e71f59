/*
 * Runs on the UI thread after a download. It rebuilds the registered LibraryListView instance from
 * the downloading list's root data and sizes, shows a success message and goes back.
 */
package com.mimerex.components.library;

import com.mimerex.R;

final class UpdateRunnable implements Runnable {
	final DownloadCallbackImpl parent;

	UpdateRunnable(DownloadCallbackImpl parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		LibraryListView.instance.setData(LibraryListView.instance.sectionHelper, parent.listView.rootData, parent.listView.cellWidth,
				parent.listView.cellHeight, parent.listView.sectionAttributes);
		parent.listView.page.showMessage(parent.listView.page.getString(R.string.msg_get_success));
		parent.listView.page.onBackPressed();
	}
}

/*
 * Runs on the UI thread after a search and tells the Charter123 adapter that localItems and
 * internationalItems were replaced, so the list redraws.
 */
package com.mimerex.components.charter123;

final class NotifyDataChangedRunnable implements Runnable {
	final SearchDialogCallback owner;
	
	NotifyDataChangedRunnable(SearchDialogCallback searchDialogCallback) {
		this.owner = searchDialogCallback;
	}

	@Override
	public final void run() {
		owner.owner.owner.adapter.notifyDataSetChanged();
	}
}

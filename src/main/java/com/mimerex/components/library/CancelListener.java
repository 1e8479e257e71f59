/*
 * Closes the dialog and then sends a back press to the list view's page, leaving the current
 * screen.
 */
package com.mimerex.components.library;

import android.app.Dialog;

import com.welrivo.UI.widget.dialog.DialogCallback;

final class CancelListener implements DialogCallback {
	final LibraryListView listView;

	CancelListener(LibraryListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onConfirm(Dialog dialog) {
		dialog.dismiss();
		listView.page.onBackPressed();
	}
}

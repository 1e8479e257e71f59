/*
 * Opens a delete confirmation on a long press and hands the pressed view to DeleteConfirmListener.
 * Returning false tells Android that the long press was not consumed.
 */
package com.mimerex.components.library;

import android.view.View;

import com.welrivo.UI.widget.dialog.ConfirmDialog;
import com.mimerex.R;

final class ItemLongClickListener implements View.OnLongClickListener {
	final LibraryListView listView;

	ItemLongClickListener(LibraryListView listView) {
		this.listView = listView;
	}

	@Override
	public final boolean onLongClick(View view) {
		new ConfirmDialog(listView.page, listView.page.getString(R.string.confirm_delete), "",
				new DeleteConfirmListener(this, view)).show();
		return false;
	}
}

/*
 * Reads the favorite row position from the delete button's Integer tag and opens a confirmation
 * dialog whose ItemDeleteListener handles that position; unlike the basket delete, the list is not
 * refreshed before the answer.
 */
package com.mimerex.components.store;

import android.view.View;

import com.welrivo.UI.widget.dialog.ConfirmDialog;
import com.mimerex.StringIds;

final class FavoriteDeleteClickListener implements android.view.View.OnClickListener {

	final FavoriteListAdapter adapter;

	FavoriteDeleteClickListener(FavoriteListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		int position = ((Integer) view.getTag()).intValue();
		ConfirmDialog confirmDialog = new ConfirmDialog(adapter.list.activity,
				adapter.list.activity.getString(StringIds.confirm_delete), "",
				new ItemDeleteListener(this, position));
		confirmDialog.show();
	}
}

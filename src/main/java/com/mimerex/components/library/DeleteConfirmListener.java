/*
 * Confirm callback for the long-press delete dialog. It reads the row position from the pressed
 * view's tag, updates that row's key in the item database, reloads the list and refreshes the
 * adapter.
 */
package com.mimerex.components.library;

import android.app.Dialog;
import android.view.View;

import com.welrivo.UI.widget.dialog.DialogCallback;
import com.welrivo.utils.misc.Converter;
import com.mimerex.data.ItemDatabase;

import org.json.JSONException;

final class DeleteConfirmListener implements DialogCallback {
	final ItemLongClickListener parent;
	private final View view;

	DeleteConfirmListener(ItemLongClickListener parent, View view) {
		this.parent = parent;
		this.view = view;
	}

	@Override
	public final void onConfirm(Dialog dialog) {
		int pos = Converter.parseInt(view.getTag().toString(), 0);
		ItemDatabase db = ItemDatabase.getInstance(parent.listView.page);
		// A section row has its downloaded state removed, and any other row is marked downloaded
		// instead.
		if (parent.listView.isSection(pos)) {
			db.removeDownloaded(parent.listView.getKeyAt(pos));
		} else {
			db.markDownloaded(parent.listView.getKeyAt(pos));
		}
		parent.listView.reload();

		// A missing items key only prints a stack trace, and the old visibleItems is kept.
		try {
			parent.listView.visibleItems = parent.listView.rootData.getJSONArray("items");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		parent.listView.sectionAdapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}

/*
 * Deletes a favorite after the user confirms. The row's position tag picks the BasketItem, which
 * is removed from LocalDatabase by id, then from the in-memory favorites vector, and the list is
 * redrawn.
 */
package com.mimerex.components.announcement;

import android.view.View;

import com.mimerex.data.BasketItem;
import com.mimerex.data.LocalDatabase;

final class DeleteConfirmClickListener implements View.OnClickListener {
	final ItemLongClickListener longClickListener;
	private final View view;

	DeleteConfirmClickListener(ItemLongClickListener longClickListener,
			View view) {
		this.longClickListener = longClickListener;
		this.view = view;
	}

	@Override
	public final void onClick(View clickedView) {
		// The tag is the position FavoriteListAdapter set on the row when it was last shown.
		int position = (Integer) this.view.getTag();
		BasketItem item = (BasketItem) this.longClickListener.adapter.list.favorites
				.elementAt(position);
		LocalDatabase.getInstance(
				this.longClickListener.adapter.list.page).deleteById(item.id);
		this.longClickListener.adapter.list.favorites.remove(item);
		this.longClickListener.adapter.list.adapter.notifyDataSetChanged();
	}
}

/*
 * Confirm action for the favourite-delete dialog. It removes the favourite at the given position
 * from the local database and from the in-memory list, then refreshes the adapter and closes the
 * dialog.
 */
package com.mimerex.components.store;

import android.app.Dialog;

import com.welrivo.UI.widget.dialog.DialogCallback;
import com.mimerex.data.BasketItem;
import com.mimerex.data.LocalDatabase;

final class ItemDeleteListener
	implements DialogCallback
{

	final FavoriteDeleteClickListener listener;
	private final int position;

	ItemDeleteListener(FavoriteDeleteClickListener listener, int position)
	{
		this.listener = listener;
		this.position = position;
	}

	@Override
	final public void onConfirm(Dialog dialog)
	{
		// The item is fetched before anything is removed, so its id can be deleted from the
		// database and the same object removed from the vector.
		BasketItem item = (BasketItem)listener.adapter.list.favorites.elementAt(position);
		LocalDatabase.getInstance(listener.adapter.list.activity).deleteById(item.id);
		listener.adapter.list.favorites.remove(item);
		listener.adapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}

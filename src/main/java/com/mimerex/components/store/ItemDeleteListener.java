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

	ItemDeleteListener(FavoriteDeleteClickListener gorephutresult
, int i)
	{
		listener = gorephutresult
;
		position = i;
	}

	@Override
	final public void onConfirm(Dialog dialog)
	{
		BasketItem baskitem = (BasketItem)listener.adapter.list.favorites.elementAt(position);
		LocalDatabase.getInstance(listener.adapter.list.activity).deleteById(baskitem.id);
		listener.adapter.list.favorites.remove(baskitem);
		listener.adapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}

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
		BasketItem baskitem = (BasketItem)listener.adapter.owner.items.elementAt(position);
		LocalDatabase.getInstance(listener.adapter.owner.context).delete(baskitem.id);
		listener.adapter.owner.items.remove(baskitem);
		listener.adapter.owner.listAdapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}

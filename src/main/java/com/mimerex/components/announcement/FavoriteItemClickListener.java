/*
 * Opens the detail view for the favorite whose row index is stored in the tapped view's tag.
 */
package com.mimerex.components.announcement;

import android.view.View;

import com.mimerex.data.BasketItem;

import org.json.JSONObject;

final class FavoriteItemClickListener implements View.OnClickListener {
	final FavoriteListAdapter adapter;

	FavoriteItemClickListener(FavoriteListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		// The tag must hold an Integer index into favorites; the element's data is the item that
		// is shown.
		int position = (Integer) view.getTag();
		JSONObject item = ((BasketItem) this.adapter.list.favorites
				.elementAt(position)).data;
		AnnFavoriteList.showDetail(this.adapter.list, item);

	}
}

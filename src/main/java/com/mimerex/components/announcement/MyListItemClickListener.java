/*
 * Forwards a row click to AnnMyList.onItemClick with the row's position tag, passing null for the
 * views and 0 for the id.
 */
package com.mimerex.components.announcement;

import android.view.View;

final class MyListItemClickListener implements View.OnClickListener {
	final AnnMyList list;

	MyListItemClickListener(AnnMyList list) {
		this.list = list;
	}

	@Override
	public final void onClick(View v) {
		list.onItemClick(null, null, (Integer) v.getTag(), 0L);
	}

}

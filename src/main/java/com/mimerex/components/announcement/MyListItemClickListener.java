package com.mimerex.components.announcement;

import android.view.View;

final class MyListItemClickListener implements View.OnClickListener {
	final AnnMyList list;

	MyListItemClickListener(AnnMyList annMyList) {
		list = annMyList;
	}

	@Override
	public final void onClick(View v) {
		list.onItemClick(null, null, (Integer) v.getTag(), 0L);
	}

}

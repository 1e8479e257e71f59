package com.mimerex.components.store;

import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

final class ImageScrollListener
	implements AbsListView.OnScrollListener
{

	final StoreParentList parent;

	ImageScrollListener(StoreParentList storeparentlist1)
	{
		parent = storeparentlist1;
	}

	@Override
	final public void onScroll(AbsListView abslistview, int i, int j, int k)
	{
	}

	@Override
	final public void onScrollStateChanged(AbsListView abslistview, int i)
	{
		if(i != 2 && i != 0 && i != 1)
			Picasso.with(abslistview.getContext()).pauseTag(StoreParentList.lock);
		else
			Picasso.with(abslistview.getContext()).resumeTag(StoreParentList.lock);
	}
}

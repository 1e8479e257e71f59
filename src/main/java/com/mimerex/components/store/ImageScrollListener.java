package com.mimerex.components.store;

import android.widget.AbsListView;

import com.welrivo.squareup.picasso.OnlineImageView;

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
		{
			if(OnlineImageView.a() != null)
				OnlineImageView.a().b(StoreParentList.lock);
		} else
		if(OnlineImageView.a() != null)
			OnlineImageView.a().a((Object)StoreParentList.lock);
	}
}

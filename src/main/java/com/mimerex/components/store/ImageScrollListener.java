/*
 * Pauses or resumes Picasso image requests tagged with StoreParentList.lock as the scroll state of
 * the store list changes.
 */
package com.mimerex.components.store;

import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

final class ImageScrollListener
	implements AbsListView.OnScrollListener
{

	final StoreParentList parent;

	ImageScrollListener(StoreParentList parent)
	{
		this.parent = parent;
	}

	@Override
	final public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	final public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Fling, idle and touch-scroll states resume the tagged requests. Any other state value
		// pauses them.
		if(scrollState != SCROLL_STATE_FLING && scrollState != SCROLL_STATE_IDLE && scrollState != SCROLL_STATE_TOUCH_SCROLL)
			Picasso.with(view.getContext()).pauseTag(StoreParentList.lock);
		else
			Picasso.with(view.getContext()).resumeTag(StoreParentList.lock);
	}
}

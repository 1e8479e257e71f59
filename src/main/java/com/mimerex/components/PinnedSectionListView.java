/*
 * The list registers itself as its own scroll listener and keeps any outside listener aside, so
 * pinning runs on every scroll. On each scroll it finds the nearest header at or above the first
 * visible row. It builds a view for that header, and dispatchDraw paints it over the rows.
 */
package com.mimerex.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose adapter (an ItemSelectable) marks header rows: the header of the rows at the top
 * stays drawn there while they scroll under it. Scroll events still reach the listener set on it.
 */
public class PinnedSectionListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * The outside listener; scroll events are forwarded to it before the pinning work.
	 */
	private OnScrollListener scrollListener;
	private View pinnedView;
	/**
	 * -1 means nothing is pinned; pinnedView is only rebuilt when the header position changes.
	 */
	private int pinnedPosition = -1;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// super is used, so the override below doesn't store the list as its own outside listener.
		super.setOnScrollListener(this);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// The listener is kept aside instead of replacing the list's own, so pinning keeps
		// working.
		scrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null)
			scrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null)
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// The adapter must be an ItemSelectable, or the cast below fails.
		ListAdapter adapter = getAdapter();
		// Walks up to the nearest header: with a header at 3 and 7 as the first visible row,
		// section ends at 3.
		int section = firstVisibleItem;
		while (section >= 0 && section < totalItemCount
				&& !((ItemSelectable) adapter).isItemViewTypePinned(adapter.getItemViewType(section)))
			section--;
		// No header above, or the header itself still shows in full.
		if (section < 0 || section >= totalItemCount || (section == firstVisibleItem && getChildAt(0).getTop() >= 0)) {
			pinnedView = null;
			pinnedPosition = -1;
		} else if (section != pinnedPosition) {
			// The header view is made anew by the adapter, measured to the list's width at its
			// natural height, and laid out at the top.
			pinnedView = adapter.getView(section, null, this);
			pinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
			pinnedPosition = section;
		}
		// Redraws the list so dispatchDraw paints the current pinned view, or none.
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The header is drawn after the children, so it covers the top rows.
		super.dispatchDraw(canvas);
		if (pinnedView != null)
			pinnedView.draw(canvas);
	}
}

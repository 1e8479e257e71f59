/*
 * A one-time layout callback that sets a list's first visible row once the list has a real height.
 */
package com.mimerex.components;

import android.view.ViewTreeObserver;
import android.widget.ListView;

/**
 * Scrolls a list once, after its first layout, to the row that the previous page handed on, a
 * third of the way down so that no pinned header covers it.
 */
final class InitialScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final ListView list;
	/**
	 * For an AppListView the row comes from its initialPosition; a SectionListView gets the row
	 * from the caller.
	 */
	private final int position;

	InitialScrollListener(AppListView list) {
		this.list = list;
		this.position = list.initialPosition;
	}

	InitialScrollListener(SectionListView list, int position) {
		this.list = list;
		this.position = position;
	}

	@Override
	public void onGlobalLayout() {
		// The listener removes itself first, so it runs once and later layouts don't scroll again.
		list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		// On a 900 px tall list, the row lands 300 px from the top.
		list.setSelectionFromTop(position, list.getHeight() / 3);
	}
}

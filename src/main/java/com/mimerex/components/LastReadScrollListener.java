/*
 * A one-time layout callback that reads the stored last-read entries and scrolls to the row saved
 * for the current page. The page id comes from the list's builder: data for an AppListView,
 * sectionHelper for a SectionListView.
 */
package com.mimerex.components;

import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.mimerex.builder.LayoutBuilder;
import com.mimerex.data.LastReadItem;
import com.mimerex.data.LastReadStore;

/**
 * Once after layout, scrolls a list whose lastReadScrollType is set to the row last read on its
 * page.
 */
final class LastReadScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final ListView list;
	private final LayoutBuilder builder;
	private final int type;

	LastReadScrollListener(AppListView list) {
		this.list = list;
		this.builder = list.data;
		this.type = list.lastReadScrollType;
	}

	LastReadScrollListener(SectionListView list) {
		this.list = list;
		this.builder = list.sectionHelper;
		this.type = list.lastReadScrollType;
	}

	@Override
	public void onGlobalLayout() {
		// The listener removes itself first, so the scroll happens only after the first layout.
		list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		// Entries are read with an empty filter, ordered by orderIndex.
		for (Object o : LastReadStore.getInstance(list.getContext()).select("", "orderIndex")) {
			LastReadItem item = (LastReadItem) o;
			// A type of 0 never scrolls. Every entry for this page sets the selection, so the last
			// one in orderIndex order wins, placed at the top with no offset.
			if (type != 0 && item.pageId.equals(builder.getPageId()))
				list.setSelectionFromTop(item.rowIndex, 0);
		}
	}
}

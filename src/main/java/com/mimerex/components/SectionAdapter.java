/*
 * A thin adapter: counts, items and row views all come from the SectionListView.
 */
package com.mimerex.components;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The rows of a SectionListView, from its visibleItems; section headers (type 1) are pinned.
 */
public class SectionAdapter extends BaseAdapter implements ItemSelectable {
	final SectionListView list;

	public SectionAdapter(SectionListView list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// The row count follows visibleItems.
		return list.visibleItems.length();
	}

	@Override
	public Object getItem(int position) {
		return list.visibleItems.opt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, and the list builds each row.
		return list.getView(position);
	}

	@Override
	public int getViewTypeCount() {
		// Two types, rows (0) and headers (1), so ListView keeps the kinds apart when it recycles
		// views.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return list.isSection(position) ? 1 : 0;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// PinnedSectionListView asks this to find the header that stays at the top.
		return viewType == 1;
	}
}

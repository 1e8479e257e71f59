/*
 * Starts or extends cell selection on a long press. When the list has a share style, it toggles
 * the pressed cell in the SelectionBar and copies the selection to loadedItems. It also locks
 * selection, so later plain clicks toggle cells through ItemClickListener.
 */
package com.mimerex.components;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener
{
	final ListItemAdapter adapter;
	private final int position;
	private final SelectionBar state;
	private final String text;

	ItemLongClickListener(ListItemAdapter adapter, int position, SelectionBar state, String text)
	{
		this.adapter = adapter;
		this.position = position;
		this.state = state;
		this.text = text;
	}

	public final boolean onLongClick(View view)
	{
		if (this.adapter.listView.shareStyle == null)
		{
			// Returning false leaves the long press unconsumed when no share style is configured.
			return false;
		}
		this.state.setPosition((Integer) ((Label) view).columnIndex);
		this.state.setListView(this.adapter.listView);
		this.state.setAnchorView(view);
		this.state.setLabel(this.text);
		this.state.setItemId(this.position);
		this.state.toggleSelection();
		this.adapter.listView.loadedItems = this.state.getSelected();
		this.adapter.listView.selectionLocked = true;
		AppListView.notifySelectionChanged(this.adapter.listView);
		return true;
	}
}

/*
 * Handles a plain click on a list cell. While the list's selection is locked, the click toggles
 * that cell in the shared SelectionBar and republishes the selection; otherwise it goes to the
 * adapter's default click listener.
 */
package com.mimerex.components;

import android.view.View;

final class ItemClickListener implements View.OnClickListener
{
	final ListItemAdapter adapter;
	private final int position;
	private final SelectionBar state;
	private final String text;

	ItemClickListener(ListItemAdapter adapter, int position, SelectionBar state, String text)
	{
		this.adapter = adapter;
		this.position = position;
		this.state = state;
		this.text = text;
	}

	public final void onClick(View view)
	{
		if (this.adapter.listView.selectionLocked)
		{
			// The view must be a Label, whose columnIndex ListItemAdapter sets to the cell's
			// column; together with the row position it identifies the cell.
			this.state.setPosition((Integer) ((Label) view).columnIndex);
			this.state.setListView(this.adapter.listView);
			this.state.setAnchorView(view);
			this.state.setLabel(this.text);
			this.state.setItemId(this.position);
			this.state.toggleSelection();
			this.adapter.listView.loadedItems = this.state.getSelected();
			AppListView.notifySelectionChanged(this.adapter.listView);
			return;
		}
		this.adapter.itemClickListener.onClick(view);
	}
}

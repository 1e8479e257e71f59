/*
 * Shows a three-column grid of items, inflated from a layout, that needs setData before it has
 * content or size. setData keeps the items and styles, sets the column width from the given width,
 * mirrors the grid, attaches a GridAdapter and sizes the view to all its rows. A tap goes to a new
 * GridClickListener for that position; open turns a position into the page fragment of its
 * nextPageId.
 */
package com.mimerex.components.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mimerex.FirstPage;
import com.mimerex.builder.PageFragment;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import org.json.JSONArray;

/**
 * A grid of covers with their titles (layout grid_view), three a row. The grid and each cell are
 * turned about the vertical axis, so the cells run right to left and still read the right way.
 * A tap opens the cell's item (its nextPageId).
 */
public class GridLibrary extends GridView implements AdapterView.OnItemClickListener {
	private static final int COLUMNS = 3;
	FirstPage activity;
	JSONArray items;
	int cellWidth;
	int spacing;
	ViewStyle labelStyle;
	ViewStyle backgroundStyle;

	public GridLibrary(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be a FirstPage, or this cast throws.
		activity = (FirstPage) context;
	}

	/** Shows items in a grid width px wide. */
	public void setData(JSONArray items, int width, ViewStyle labelStyle, ViewStyle backgroundStyle) {
		this.items = items;
		this.labelStyle = labelStyle;
		this.backgroundStyle = backgroundStyle;
		spacing = getHorizontalSpacing();
		setNumColumns(COLUMNS);
		// For example, width 900 gives cells 300 wide, and the column width leaves out the
		// horizontal spacing.
		cellWidth = width / COLUMNS;
		setColumnWidth(cellWidth - spacing);
		setRotationY(180);
		setAdapter(new GridAdapter(this));
		setOnItemClickListener(this);
		// All rows show: a grid on a scrolled page would show one.
		int rows = items == null ? 0 : (items.length() + COLUMNS - 1) / COLUMNS;
		// The grid must already have layout params, as it does when it is inflated in a layout.
		getLayoutParams().width = width;
		// Each row counts as 1.3 cell widths tall plus the vertical spacing: with 300-px cells, 3
		// rows take 3 * (390 + spacing).
		getLayoutParams().height = rows * ((int) (cellWidth * 1.3) + getVerticalSpacing());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		new GridClickListener(this, position).onClick(view);
	}

	/** Opens the item at position. */
	void open(int position) {
		// An item without attributs or nextPageId gives an empty id, and the tap then does
		// nothing.
		String pageId = ResourceUtils.optString(ResourceUtils.optJSONObject(items.optJSONObject(position), "attributs"),
				"nextPageId", "");
		if (pageId.length() > 0)
			activity.showFragment(new PageFragment(pageId, activity));
	}
}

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
	FirstPage activity;
	JSONArray items;
	int cellWidth;
	int spacing;
	ViewStyle labelStyle;
	ViewStyle backgroundStyle;

	public GridLibrary(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (FirstPage) context;
	}

	/** Shows items in a grid width px wide. */
	public void setData(JSONArray items, int width, ViewStyle labelStyle, ViewStyle backgroundStyle) {
		this.items = items;
		this.labelStyle = labelStyle;
		this.backgroundStyle = backgroundStyle;
		spacing = getHorizontalSpacing();
		cellWidth = width / getNumColumns();
		setColumnWidth(cellWidth - spacing);
		setRotationY(180);
		setAdapter(new GridAdapter(this));
		setOnItemClickListener(this);
	}

	/** Its rows' height, as a list on a scrolled page shows one row only. */
	public int getRowsHeight() {
		int rows = (items.length() + getNumColumns() - 1) / getNumColumns();
		return rows * ((int) (cellWidth * 1.3) + getVerticalSpacing());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		new GridClickListener(this, position).onClick(view);
	}

	/** Opens the item at position. */
	void open(int position) {
		String pageId = ResourceUtils.optString(ResourceUtils.optJSONObject(items.optJSONObject(position), "attributs"),
				"nextPageId", "");
		if (pageId.length() > 0)
			activity.showFragment(new PageFragment(pageId, activity));
	}
}

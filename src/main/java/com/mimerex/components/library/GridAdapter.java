/*
 * Supplies grid cells from GridLibrary's items array. Each cell shows an item's text label and an
 * online image taken from its attributs. Cells are sized from the grid's cellWidth and spacing and
 * styled from its label and background styles. A row passed back in is reused instead of inflating
 * a new cell.
 */
package com.mimerex.components.library;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.squareup.picasso.OnlineImageView;
import com.welrivo.utils.misc.Converter;
import com.mimerex.R;
import com.mimerex.json.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class GridAdapter extends ArrayAdapter {
	final GridLibrary grid;

	public GridAdapter(GridLibrary grid) {
		super(grid.activity, android.R.layout.simple_list_item_1);
		this.grid = grid;
	}

	@Override
	public final int getCount() {
		// A null items array counts as empty.
		return grid.items == null ? 0 : grid.items.length();
	}

	@Override
	public final View getView(int pos, View row, ViewGroup parent) {
		JSONObject item = null;
		try {
			item = grid.items.getJSONObject(pos);
		} catch (JSONException e) {
		}

		JSONObject attributes = null;
		TextView label;
		OnlineImageView image;
		LinearLayout cell;

		// A recycled row already has its sizes and label style, so only its child views are looked
		// up; these are set only when a new cell is inflated.
		if (row != null) {
			cell = (LinearLayout) row;
			image = (OnlineImageView) cell.findViewById(R.id.iv);
			label = (TextView) cell.findViewById(R.id.lbl);
		} else {
			cell = (LinearLayout) grid.activity.getLayoutInflater().inflate(R.layout.grid_list_item, null);
			AbsListView.LayoutParams rowParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
			// With cellWidth 200 and spacing 10, the cell is 190 wide and 260 tall (1.3 times
			// cellWidth).
			rowParams.width = grid.cellWidth - grid.spacing;
			rowParams.height = (int) (grid.cellWidth * 1.3);
			cell.setLayoutParams(rowParams);

			image = (OnlineImageView) cell.findViewById(R.id.iv);
			LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) cell.findViewById(R.id.iv)
					.getLayoutParams();
			// The image height is the cell width minus 40dp, and its frame gets the cell's width
			// and that same height.
			imgParams.height = grid.cellWidth - Converter.dpToPx(40, grid.activity);
			LinearLayout frame = (LinearLayout) cell.findViewById(R.id.ivParent);
			LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) frame.getLayoutParams();
			frameParams.width = rowParams.width;
			frameParams.height = imgParams.height;
			frame.setLayoutParams(frameParams);

			label = (TextView) cell.findViewById(R.id.lbl);
			LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) label.getLayoutParams();
			// The label is 70% of cellWidth wide, for example 140 for a cellWidth of 200.
			labelParams.width = (int) (grid.cellWidth * 0.7);
			label.setLayoutParams(labelParams);

			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.labelStyle.textSize);
			label.setTextColor(grid.labelStyle.textColor);
			label.setTypeface(grid.labelStyle.loadTypeface(grid.activity));
		}

		try {
			attributes = item.getJSONObject("attributs");
		} catch (JSONException e) {
		}
		label.setText(ResourceUtils.optString(attributes, "text", ""));

		image.setImageUrl(ResourceUtils.optString(attributes, "src", ""));
		
		cell.setRotationY(180);
		
		// background
		cell.setBackgroundDrawable(grid.backgroundStyle.createBackgroundDrawable(grid.activity));
		cell.setTag(pos);
		return cell;
	}
}

package com.mimerex.components.library;

import android.content.Context;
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

/**
 * Adapter over grid.items. The row count follows the JSON array, and a null array gives zero rows.
 */
final class GridAdapter extends ArrayAdapter {
	final GridLibrary grid;

	public GridAdapter(GridLibrary grid) {
		super(grid.activity, android.R.layout.simple_list_item_1);
		this.grid = grid;
	}

	@Override
	public final int getCount() {
		return grid.items == null ? 0 : grid.items.length();
	}

	@Override
	public final View getView(int pos, View row, ViewGroup parent) {
		JSONObject itemObj = null;
		try {
			itemObj = grid.items.getJSONObject(pos);
		} catch (JSONException e) {
		}

		JSONObject priceObj = null;
		TextView lbl;
		OnlineImageView iv;
		LinearLayout rl;

		// A recycled row already has its sizes and label style, so only its text and image are
		// rebound below.
		if (row != null) {
			rl = (LinearLayout) row;
			iv = (OnlineImageView) rl.findViewById(R.id.iv);
			lbl = (TextView) rl.findViewById(R.id.lbl);
		} else {
			rl = (LinearLayout) grid.activity.getLayoutInflater().inflate(R.layout.grid_list_item, null);
			AbsListView.LayoutParams rowParams = new AbsListView.LayoutParams(-1, -1);
			// Cell size is cellWidth minus spacing wide and 1.3 × cellWidth high. For example,
			// cellWidth 300 and spacing 10 give 290 × 390.
			rowParams.width = grid.cellWidth - grid.spacing;
			rowParams.height = (int) ((double) grid.cellWidth * 1.3);
			rl.setLayoutParams(rowParams);

			iv = (OnlineImageView) rl.findViewById(R.id.iv);
			LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) rl.findViewById(R.id.iv)
					.getLayoutParams();
			// The image is 40 dp shorter than the cell width, and its frame is sized to match it.
			imgParams.height = grid.cellWidth - Converter.dpToPx(40, grid.activity);
			LinearLayout frame = (LinearLayout) rl.findViewById(R.id.ivParent);
			LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) frame.getLayoutParams();
			frameParams.width = rowParams.width;
			frameParams.height = imgParams.height;
			frame.setLayoutParams(frameParams);

			lbl = (TextView) rl.findViewById(R.id.lbl);
			LinearLayout.LayoutParams lblParams = (LinearLayout.LayoutParams) lbl.getLayoutParams();
			lblParams.width = (int) ((double) grid.cellWidth * 0.7);
			lbl.setLayoutParams(lblParams);

			lbl.setTextSize(0, (float) grid.labelStyle.textSize);
			lbl.setTextColor(grid.labelStyle.textColor);
			lbl.setTypeface(grid.labelStyle.loadTypeface((Context) grid.activity));
		}

		try {
			priceObj = itemObj.getJSONObject("attributs");
		} catch (JSONException e) {
		}
		lbl.setText(ResourceUtils.optString(priceObj, "text", ""));

		iv.setImageUrl(ResourceUtils.optString(priceObj, "src", ""));
		
		// rotationY 180 mirrors the whole row horizontally.
		rl.setRotationY(180);
		
		// background
		rl.setBackgroundDrawable(grid.backgroundStyle.createBackgroundDrawable(grid.activity));
		// The tag holds the position so click handlers can map the view back to grid.items.
		rl.setTag(pos);
		return rl;
	}
}

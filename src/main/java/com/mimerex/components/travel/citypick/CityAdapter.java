/*
 * List adapter that draws each element of a supplied Vector as one inflated row with two text
 * fields. The rows are sized to the screen density and set in the typeface from the ViewStyle. The
 * element count comes from that Vector and not from ArrayAdapter's own storage, so getCount and
 * getView read the same list.
 */
package com.mimerex.components.travel.citypick;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welrivo.UI.widget.list.CityItem;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.json.ViewStyle;

import java.util.Vector;

public final class CityAdapter extends ArrayAdapter {

	private FirstPage activity;
	private Vector items;
	private ViewStyle fontProvider;

	public CityAdapter(FirstPage activity, Vector items, ViewStyle fontProvider) {
		super(activity, LayoutIds.city_path_layout);
		this.activity = activity;
		this.items = items;
		this.fontProvider = fontProvider;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call; convertView is never reused.
		View rowView = inflater.inflate(LayoutIds.city_path_layout, parent,
				false);

		TextView priceTextView = (TextView) rowView
				.findViewById(ResourceIds.price);
		TextView cityCodeTextView = (TextView) rowView
				.findViewById(ResourceIds.city);

		// Each element must be a CityItem: its name goes into the price field and its code into
		// the city field.
		priceTextView.setText(((CityItem) items.get(position)).name);
		cityCodeTextView.setText(((CityItem) items.get(position)).code);

		float scale = ScreenUtils.getDensity(activity);

		// Size is in raw pixels: density times baseTextSize, e.g. density 2 gives twice the base
		// size.
		priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale
				* ScreenUtils.baseTextSize);
		cityCodeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale
				* ScreenUtils.baseTextSize);

		priceTextView.setTypeface(fontProvider.loadTypeface(activity));
		cityCodeTextView.setTypeface(fontProvider.loadTypeface(activity));

		return rowView;

	}
}

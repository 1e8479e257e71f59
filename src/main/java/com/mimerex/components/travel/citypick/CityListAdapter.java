/*
 * Adapter for CityListDialog's pinned-section list that reads straight from the dialog's cities
 * Vector. String elements there are country headers and JSONObject elements are cities. Headers
 * get view type 1 and a header background, are disabled for clicks and are reported as pinned.
 * Cities get view type 0 and show their "name" field.
 */
package com.mimerex.components.travel.citypick;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.DrawableIds;
import com.mimerex.components.ItemSelectable;
import com.mimerex.json.ResourceUtils;

import org.json.JSONObject;

public final class CityListAdapter extends ArrayAdapter implements
		ItemSelectable
{
	final CityListDialog dialog;

	public CityListAdapter(CityListDialog dialog)
	{
		super(dialog.activity, android.R.layout.simple_list_item_1);
		this.dialog = dialog;
	}

	@Override
	public int getCount()
	{
		if (dialog.cities == null)
			return 0;
		return dialog.cities.size();
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getItemViewType(int index)
	{
		if (isHeaderAt(index))
			return 1;
		return 0;
	}

	@Override
	public boolean isEnabled(int index)
	{
		return !isHeaderAt(index);
	}

	@Override
	public View getView(int index, View view, ViewGroup viewgroup)
	{
		// A new TextView is built on every call instead of reusing the passed view.
		TextView txtItem = new TextView(dialog.activity);
		Object item = dialog.cities.elementAt(index);
		if (String.class.isAssignableFrom(item.getClass()))
		{
			txtItem.setText(item.toString());
			txtItem.setBackgroundResource(DrawableIds.travel_list_header);
		} else
		{
			// A city without a "name" key shows an empty label.
			txtItem.setText(ResourceUtils.optString(
					(JSONObject) dialog.cities.elementAt(index), "name", ""));
			txtItem.setBackgroundResource(DrawableIds.travel_list_item);
		}
		// Text size in pixels is density times baseTextSize, the same rule the pick dialog applies
		// to its buttons.
		txtItem.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenUtils.getDensity(dialog.activity) * ScreenUtils.baseTextSize);
		txtItem.setTypeface(dialog.fontProvider.loadTypeface(dialog.activity));
		txtItem.setGravity(Gravity.CENTER);
		txtItem.setPadding(10, 5, 10, 5);
		return txtItem;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType)
	{
		// Only type 1, the header type, is reported as pinned.
		return viewType > 0;
	}

	// Country headers are stored as strings, cities as JSON objects.
	private boolean isHeaderAt(int index)
	{
		Object item = dialog.cities.elementAt(index);
		if (String.class.isAssignableFrom(item.getClass()))
			return true;
		else
			return false;
	}
}

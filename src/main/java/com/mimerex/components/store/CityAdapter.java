/*
 * Feeds a city spinner from StoreAddressForm.filteredCities. Position 0 is always a "city" prompt,
 * and position n shows the name of array entry n − 1. Both the closed view and the dropdown rows
 * inflate a new CheckedTextView on every call, using the form's typeface and text size. The closed
 * view adds a down-arrow drawable on the left, while dropdown rows are centered and have no
 * background.
 */
package com.mimerex.components.store;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.mimerex.LayoutIds;
import com.mimerex.StringIds;
import com.mimerex.json.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class CityAdapter extends ArrayAdapter {
	final StoreAddressForm form;

	public CityAdapter(StoreAddressForm form) {
		super(form.page, android.R.layout.simple_spinner_dropdown_item);
		this.form = form;
	}

	/**
	 * For example, 4 filtered cities give a count of 5, and a null array gives only the prompt
	 * row.
	 */
	@Override
	public final int getCount() {
		// One extra row for the "city" prompt at position 0
		return form.filteredCities == null ? 1 : form.filteredCities.length() + 1;
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		CheckedTextView v = (CheckedTextView) form.page.getLayoutInflater().inflate(LayoutIds.simple_spinner_dropdown_choice, null);
		JSONObject city = null;
		// Position 3 reads array index 2. A failed read leaves city null, and that null is passed
		// to ResourceUtils.optString.
		if (position > 0) {
			try {
				city = form.filteredCities.getJSONObject(position - 1);
			} catch (JSONException e) {
			}
		}

		v.setTypeface(form.style.loadTypeface(form.page));
		// form.textSize is taken as a size in pixels.
		v.setTextSize(TypedValue.COMPLEX_UNIT_PX, form.textSize);

		if (position == 0) {
			v.setText(form.page.getString(StringIds.city));
		} else {
			v.setText(ResourceUtils.optString(city, "name", ""));
		}
		// Removing the background and centering the text are applied only to the dropdown rows,
		// not to the closed view.
		v.setBackgroundDrawable(null);
		v.setGravity(Gravity.CENTER);
		return v;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView v = (CheckedTextView) form.page.getLayoutInflater().inflate(LayoutIds.simple_spinner_dropdown_item, null);
		v.setTypeface(form.style.loadTypeface(form.page));
		v.setTextSize(TypedValue.COMPLEX_UNIT_PX, form.textSize);
		JSONObject city = null;
		if (position > 0) {
			try {
				city = form.filteredCities.getJSONObject(position - 1);
			} catch (JSONException e) {
			}
		}
		if (position == 0) {
			v.setText(form.page.getString(StringIds.city));
		} else {
			v.setText(ResourceUtils.optString(city, "name", ""));
		}
		// The arrow is the platform's arrow_down_float drawable, placed in the left compound slot.
		v.setCompoundDrawablesWithIntrinsicBounds(form.page.getResources().getDrawable(android.R.drawable.arrow_down_float), null, null, null);
		return v;
	}
}

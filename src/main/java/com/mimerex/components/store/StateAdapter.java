/*
 * Feeds a state spinner from StoreAddressForm.states, in the same way as CityAdapter. Position 0
 * is always a state prompt, and position n shows the name of array entry n − 1. Both view methods
 * inflate a new CheckedTextView on every call, with the form's typeface and pixel text size. The
 * closed view shows a left down-arrow, while dropdown rows are centered with no background.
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

final class StateAdapter extends ArrayAdapter {
	final StoreAddressForm form;

	public StateAdapter(StoreAddressForm form) {
		super(form.page, android.R.layout.simple_spinner_dropdown_item);
		this.form = form;
	}

	/**
	 * For example, 6 states give a count of 7, and a null array leaves only the prompt.
	 */
	@Override
	public final int getCount() {
		// One extra row for the "state" prompt at position 0
		return form.states == null ? 1 : form.states.length() + 1;
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		CheckedTextView v = (CheckedTextView) form.page.getLayoutInflater().inflate(LayoutIds.simple_spinner_dropdown_choice, null);
		JSONObject state = null;
		// Position 1 reads array index 0. A JSONException is swallowed, leaving state null for the
		// name lookup.
		if (position > 0) {
			try {
				state = form.states.getJSONObject(position - 1);
			} catch (JSONException e) {
			}
		}

		v.setTypeface(form.style.loadTypeface(form.page));
		// form.textSize is applied as a raw pixel size.
		v.setTextSize(TypedValue.COMPLEX_UNIT_PX, form.textSize);

		if (position == 0) {
			v.setText(form.page.getString(StringIds.id_state));
		} else {
			v.setText(ResourceUtils.optString(state, "name", ""));
		}
		// Only the dropdown rows lose their background and are centered; getView keeps the
		// inflated layout's defaults.
		v.setBackgroundDrawable(null);
		v.setGravity(Gravity.CENTER);
		return v;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView v = (CheckedTextView) form.page.getLayoutInflater().inflate(LayoutIds.simple_spinner_dropdown_item, null);
		v.setTypeface(form.style.loadTypeface(form.page));
		v.setTextSize(TypedValue.COMPLEX_UNIT_PX, form.textSize);
		JSONObject state = null;
		if (position > 0) {
			try {
				state = form.states.getJSONObject(position - 1);
			} catch (JSONException e) {
			}
		}
		if (position == 0) {
			v.setText(form.page.getString(StringIds.id_state));
		} else {
			v.setText(ResourceUtils.optString(state, "name", ""));
		}
		// This adds the platform's arrow_down_float drawable on the left of the closed spinner's
		// text.
		v.setCompoundDrawablesWithIntrinsicBounds(form.page.getResources().getDrawable(android.R.drawable.arrow_down_float), null, null, null);
		return v;
	}
}

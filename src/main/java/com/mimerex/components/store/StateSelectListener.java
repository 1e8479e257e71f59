/*
 * Reacts to the state spinner: each selection filters the form's cities, then moves the city
 * spinner back to its first entry.
 */
package com.mimerex.components.store;

import android.view.View;
import android.widget.AdapterView;

/** A state chosen: the cities are those of that state, none chosen yet. */
final class StateSelectListener implements AdapterView.OnItemSelectedListener {
	final StoreAddressForm form;

	StateSelectListener(StoreAddressForm form) {
		this.form = form;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		form.filterCities();
		form.citySpinner.setSelection(0);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}

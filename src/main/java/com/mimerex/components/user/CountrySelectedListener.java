/*
 * Loads the states of the country picked in the country spinner.
 */
package com.mimerex.components.user;

import android.view.View;
import android.widget.AdapterView;

/**
 * A chosen country lists its states.
 */
final class CountrySelectedListener implements AdapterView.OnItemSelectedListener {
	final LoginView view;

	CountrySelectedListener(LoginView view) {
		this.view = view;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		// Position 0 loads nothing. Position p is countries element p - 1, so the spinner holds
		// one entry ahead of the countries, and the id is passed as text.
		if (position > 0)
			view.loadStates(((LocationEntry) view.countries.elementAt(position - 1)).id + "");
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}

/*
 * Loads the cities of the state picked in the state spinner.
 */
package com.mimerex.components.user;

import android.view.View;
import android.widget.AdapterView;

/**
 * A chosen state lists its cities.
 */
final class StateSelectedListener implements AdapterView.OnItemSelectedListener {
	final LoginView view;

	StateSelectedListener(LoginView view) {
		this.view = view;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		// As with countries, position 0 does nothing and position p is states element p - 1; here
		// the id is passed as an int.
		if (position > 0)
			view.loadCities(((LocationEntry) view.states.elementAt(position - 1)).id);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}

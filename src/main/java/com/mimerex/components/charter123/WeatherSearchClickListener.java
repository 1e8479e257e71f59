/*
 * A tap calls the fragment's static searchArea, with the fragment passed in.
 */
package com.mimerex.components.charter123;

import android.view.View;

/** The weather's search button: the forecast of the place typed. */
final class WeatherSearchClickListener implements View.OnClickListener {
	final WeatherFragment fragment;

	WeatherSearchClickListener(WeatherFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		WeatherFragment.searchArea(fragment);
	}
}

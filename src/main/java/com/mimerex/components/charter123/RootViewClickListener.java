/*
 * The empty handler is what consumes a tap on the weather view's background.
 */
package com.mimerex.components.charter123;

import android.view.View;

/** Takes the taps on the weather's background, so they don't reach the page below. */
final class RootViewClickListener implements View.OnClickListener {
	final WeatherFragment fragment;

	RootViewClickListener(WeatherFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
	}
}

/*
 * Opens the weather view for the flight shown in the detail.
 */
package com.mimerex.components.charter123;

import android.view.View;
import android.view.View.OnClickListener;

final class OpenWeatherClickListener implements OnClickListener {
	final CharterDetailFragment charterDetailFragment;

	OpenWeatherClickListener(CharterDetailFragment charterDetailFragment) {
		this.charterDetailFragment = charterDetailFragment;
	}

	@Override
	public final void onClick (View v) {
		// The new fragment gets the detail's page, builder, size, style, attributes and flight
		// info, so it matches the same flight.
		WeatherFragment fragment = new WeatherFragment
				(charterDetailFragment.page, 
				 charterDetailFragment.builder,
				 charterDetailFragment.width,
				 charterDetailFragment.height,
				 charterDetailFragment.style,
				 charterDetailFragment.attributes,
				 charterDetailFragment.flightInfo);

		// The detail's page shows the new fragment.
		charterDetailFragment.page.showFragment(fragment);
	}
}

package com.mimerex.components.charter123;

import android.view.View;
import android.view.View.OnClickListener;

final class OpenSearchClickListener implements OnClickListener {
	final CharterDetailFragment charterDetailFragment;

	OpenSearchClickListener(CharterDetailFragment charterDetailFragment) {
		this.charterDetailFragment = charterDetailFragment;
	}

	@Override
	public final void onClick (View v) {
		WeatherFragment fragment = new WeatherFragment
				(charterDetailFragment.page, 
				 charterDetailFragment.session,
				 charterDetailFragment.width,
				 charterDetailFragment.height,
				 charterDetailFragment.style,
				 charterDetailFragment.flightJson,
				 charterDetailFragment.flightInfo);

		charterDetailFragment.page.showFragment(fragment);
	}
}

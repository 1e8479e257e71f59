package com.mimerex.components;

import android.view.View;

final class OsmMapClickListener implements View.OnClickListener {
	final OsmMap map;

	OsmMapClickListener(OsmMap map) { 
		this.map=map;
	}

	@Override
	public final void onClick(View v) {  
		// Forwards every click to the map's city search; the clicked view is not used.
		map.searchCity();
	}
}

package com.mimerex.components;

import android.view.View;

import com.mimerex.StringIds;

final class OsmMapClickListener implements View.OnClickListener {
	final OsmMap map;

	OsmMapClickListener(OsmMap map) { 
		this.map=map;
	}

	@Override
	public final void onClick(View v) {  
		// Forwards every click to the map's city search; the clicked view is not used. A name that
		// finds no city is told, as an empty one is by searchCity.
		if (!map.searchCity() && map.areaInput.length() > 0)
			map.page.showMessage(map.page.getString(StringIds.no_find));
	}
}

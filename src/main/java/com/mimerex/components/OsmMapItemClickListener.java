/*
 * Passes the text of the tapped row to the map's selectCity. The row view must be a TextView, and
 * position and id are not used.
 */
package com.mimerex.components;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class OsmMapItemClickListener implements AdapterView.OnItemClickListener {
	final OsmMap map;

	OsmMapItemClickListener(OsmMap map) {
		this.map=map;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position,
			final long id) {
		String cityName = ((TextView) view).getText().toString();
		map.selectCity(cityName); 
	}
}

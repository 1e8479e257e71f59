/*
 * Selects the inbound filter. It sets the filter names to local_in and int_in, copies those arrays
 * from config into the view, then posts InFilterRunnable to restyle the buttons and refresh the
 * list. If an array is absent, the refresh is skipped.
 */
package com.mimerex.components.charter123;

import android.view.View;

import org.json.JSONException;

final class InFilterClickListener implements View.OnClickListener {
	final Charter123 owner;
	
	InFilterClickListener(Charter123 charter123) {
		this.owner = charter123;
	}

	@Override
	public final void onClick(View view) {
		owner.filterType = "local_in";
		owner.filterTypeInt = "int_in";
		
		try {
			owner.localItems = owner.config.getJSONArray(owner.filterType);
			owner.internationalItems = owner.config.getJSONArray(owner.filterTypeInt);
			owner.activity.runOnUiThread(new InFilterRunnable(this));
		} catch (JSONException ignore) {}
	}
}

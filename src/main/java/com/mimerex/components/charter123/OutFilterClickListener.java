/*
 * Selects the outbound filter, which is also the default applied after loading. It sets the filter
 * names to local_out and int_out, copies those arrays from config into the view and posts
 * OutFilterRunnable. If an array is absent, the refresh is skipped.
 */
package com.mimerex.components.charter123;

import android.view.View;

import org.json.JSONException;

final class OutFilterClickListener implements View.OnClickListener {
	final Charter123 owner;
	
	OutFilterClickListener(Charter123 charter123) {
		this.owner = charter123;
	}

	@Override
	public final void onClick(View view) {
		owner.filterType = "local_out";
		owner.filterTypeInt = "int_out";
		try {
			owner.localItems = owner.config.getJSONArray(owner.filterType);
			owner.internationalItems = owner.config.getJSONArray(owner.filterTypeInt);
			owner.activity.runOnUiThread(new OutFilterRunnable(this));
		} catch (JSONException ignore) {}
	}
}

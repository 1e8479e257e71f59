/*
 * Handles the reply to Charter123.loadData. It closes the progress dialog, parses the body into
 * config and applies the out filter by default through exitListener. A null or empty body shows
 * the internet-error message instead.
 */
package com.mimerex.components.charter123;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;

final class LoadDataCallback implements ResponseListener {
	final Charter123 owner;
	
	LoadDataCallback(Charter123 charter123) {
		this.owner = charter123;
	}

	@Override
	public final void onResponse(HttpRequestTask task, String response) {
		task.dismissDialog();
		
		if (response != null && response.length() > 0) {
			// The pattern is a literal backslash followed by t, so the text a\tb, written with a
			// real backslash, becomes ab before parsing.
			response = response.replace("\\t", "");
			try {
				owner.config = new JSONObject(response);
				// The view argument is null because OutFilterClickListener never reads it. A parse
				// failure is ignored without any message, and config stays as it was.
				owner.exitListener.onClick(null);
			} catch (JSONException ignore) {}
		} else 
			owner.activity.showMessage(
					owner.activity.getString(StringIds.internet_error));
	}
}

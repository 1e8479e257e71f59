/*
 * Runs a text search over all four arrays in config once the search dialog is confirmed. The query
 * and each item's JSON text both go through normalizeArabicLetters. An item matches when its whole
 * serialized text contains the query, so both field names and values count. Matches are gathered
 * in the order local_in, local_out, int_in, int_out into localItems, internationalItems is
 * emptied, and the list is refreshed on the UI thread.
 */
package com.mimerex.components.charter123;

import android.app.Dialog;

import com.welrivo.UI.widget.dialog.DialogCallback;
import com.welrivo.UI.widget.dialog.QuantityDialog;
import com.welrivo.utils.string.ArabicText;
import com.mimerex.StringIds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchDialogCallback implements DialogCallback {
	final SearchClickListener owner;
	
	SearchDialogCallback(SearchClickListener searchClickListener) {
		this.owner = searchClickListener;
	}

	@Override
	public final void onConfirm(Dialog dialog) {
		dialog.dismiss();
		String query = ArabicText.normalizeArabicLetters(
				((QuantityDialog)dialog).getInputText());
		JSONArray matchingItems = new JSONArray();
		addMatchingItems(query, matchingItems, "local_in");
		addMatchingItems(query, matchingItems, "local_out");
		addMatchingItems(query, matchingItems, "int_in");
		addMatchingItems(query, matchingItems, "int_out");
		// When nothing matches, a message is shown, but the arrays are still replaced, so the list
		// becomes empty.
		if (matchingItems.length() <= 0)
			owner.owner.activity.showMessage(
					owner.owner.activity.getString(StringIds.no_find));
		
		owner.owner.localItems = matchingItems;
		// Emptying internationalItems makes getItem index only the matches.
		owner.owner.internationalItems = new JSONArray();
		owner.owner.activity.runOnUiThread(
				new NotifyDataChangedRunnable(this));
	}

	private JSONArray addMatchingItems(String query,
			JSONArray matchingItems, String filterType) {
		
		JSONArray items = null;
		try {
			items = owner.owner.config.getJSONArray(filterType);
		} catch (JSONException ignore) {}
		// An absent array contributes nothing, and an entry that is not an object is skipped.
		if (items == null)
			return items;
		
		for (int i = 0; i < items.length(); i++) {
			try {
				JSONObject item = items.getJSONObject(i);
				String serialized = ArabicText.normalizeArabicLetters(
						item.toString());
				
				// An empty query is contained in every string, so confirming a blank dialog
				// matches every item.
				if (serialized.indexOf(query) >= 0)
					matchingItems.put(item);
			} catch (JSONException ignore) {}
		}
		return items;
	}
}

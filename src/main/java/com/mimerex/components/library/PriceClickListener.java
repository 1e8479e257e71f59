/*
 * Handles a tap on a row's price by storing the row position from the view's tag in
 * listView.position. It then shows the pay dialog only when the login check passes and the row's
 * JSON could be read. PayDismissCallback later reads that stored position.
 */
package com.mimerex.components.library;

import android.view.View;

import com.welrivo.utils.misc.Converter;
import com.mimerex.json.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class PriceClickListener implements View.OnClickListener {
	final LibraryListView listView;

	PriceClickListener(LibraryListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View view) {
		int pos = Converter.parseInt(view.getTag().toString(), 0);
		listView.position = pos;
		JSONObject item = null;
		try {
			item = listView.visibleItems.getJSONObject(pos);
		} catch (JSONException e) {
		}

		if (ResourceUtils.isLoggedIn(listView.page, true) && item != null) {
			PayInfoDialog dlg = new PayInfoDialog(listView.page, item, new PayDismissCallback(this), listView.priceStyle,
					listView.noneStyle, listView.sectionHelper);
			dlg.show();
		}
	}
}

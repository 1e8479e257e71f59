/*
 * Parses downloaded JSON text and hands it to setData, along with the view's current section
 * helper, cell sizes and section attributes. Text that isn't valid JSON is ignored and the view is
 * left unchanged.
 */
package com.mimerex.components.library;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonParseTask implements Runnable {
	final LibraryListOnineView view;
	private final String jsonText;

	JsonParseTask(LibraryListOnineView view, String jsonText) {
		this.view = view;
		this.jsonText = jsonText;
	}

	@Override
	public final void run() {
		try {
			JSONObject data = new JSONObject(jsonText);
			view.setData(view.sectionHelper, data, view.cellWidth, view.cellHeight, view.sectionAttributes);
		} catch (JSONException e) {}
	}
}

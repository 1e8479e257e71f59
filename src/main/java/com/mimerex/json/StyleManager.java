/*
 * Loads the style sheet once, on the first getInstance, into a table of JSON objects keyed by
 * name. Later contexts are ignored until loadStyleSheet runs again.
 */
package com.mimerex.json;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Hashtable;

/**
 * The named view styles of style.lib: a JSON array of style objects, each with a "name". Every
 * getStyle call parses a fresh ViewStyle, so a caller may change the one it gets.
 */
public final class StyleManager {

	private static StyleManager instance;

	private final Hashtable<String, JSONObject> styles = new Hashtable<String, JSONObject>();

	public static StyleManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new StyleManager();
			instance.loadStyleSheet("style.lib", ctx);
		}
		return instance;
	}

	public static StyleManager forContext(Context ctx) {
		return getInstance(ctx);
	}

	/**
	 * Reads the style sheet again, from the cache dir when an update put one there.
	 */
	public void loadStyleSheet(String file, Context ctx) {
		// Clearing first means a sheet that fails to parse leaves only the entries read before the
		// bad one. With duplicate names, the later entry wins.
		styles.clear();
		try {
			JSONArray array = new JSONArray(ResourceUtils.readTextResource(file, ctx));
			for (int i = 0; i < array.length(); i++) {
				JSONObject style = array.getJSONObject(i);
				styles.put(style.getString("name"), style);
			}
		} catch (JSONException e) {
		} catch (NullPointerException e) {
			// no style sheet
		}
	}

	public void load(String file, Context ctx) {
		loadStyleSheet(file, ctx);
	}

	/**
	 * Null when the name is unknown.
	 */
	public ViewStyle getStyle(String name) {
		// Hashtable rejects null keys, so a null name is checked here instead of throwing.
		JSONObject json = name == null ? null : styles.get(name);
		return json == null ? null : new ViewStyle(json, (byte) 0);
	}
}

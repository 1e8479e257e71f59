/*
 * On click, opens a map version of the current page. It takes the page's JSON source, replaces
 * every "tci2020" with "osmMap", and sets a search-image play style on the first header item. It
 * then shows a new PageFragment for the same page name with place parameters built from the
 * flight's location. A JSONException stops the edits silently, so the header change may be partly
 * applied.
 */
package com.mimerex.components.charter123;

import android.view.View;
import android.view.View.OnClickListener;

import com.mimerex.builder.PageFragment;
import com.mimerex.json.ResourceUtils;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MapOpenClickListener implements OnClickListener {
	final CharterDetailFragment charterDetailFragment;

	MapOpenClickListener(CharterDetailFragment charterDetailFragment) {
		this.charterDetailFragment = charterDetailFragment;
	}

	@Override
	public final void onClick (View v) {
		String source;

		// The configured source is preferred; otherwise the resource named after the page plus
		// ".lib" is read.
		if (charterDetailFragment.builder.getPageConfig().pageSource != null) 
			source = charterDetailFragment.builder.getPageConfig().pageSource;
		else 
			source = ResourceUtils.readTextResource(charterDetailFragment.builder.getPageName() + ".lib" , charterDetailFragment.page);

		// A plain text replacement before parsing, so it changes every occurrence, in keys and
		// values alike.
		source = source.replace("tci2020", "osmMap");

		JSONObject pageJson = null;
		
		try {
			pageJson = new JSONObject (source);
			// The path is header, then items[0], then attributs; a missing key throws and skips
			// the play style edit.
			JSONArray headerItems = pageJson.getJSONObject("header").getJSONArray("items");
			JSONObject header = headerItems.getJSONObject(0);
			
			JSONObject attributes = header.getJSONObject("attributs");
			JSONObject playStyle = new JSONObject ();
			
			playStyle.put ("backgroungImage", "charter123/" + "search-1.png");
			playStyle.put ("pressBackgroungImage", "charter123/" + "search-2.png");
			attributes.put("playstyle", playStyle);
		} catch (JSONException e) {}

		PageFragment fragment = new PageFragment(charterDetailFragment.builder.getPageName(), charterDetailFragment.page);
		
		Hashtable<String, String> params = new Hashtable<String, String>();
		// place is the location with a fixed prefix, and place2 is the bare location; both use ""
		// when location is missing.
		params.put("place", "\u0641\u0631\u0648\u062f\u06af\u0627\u0647 " + ResourceUtils.optString(charterDetailFragment.flightInfo, "location", ""));
		params.put("place2", "" + ResourceUtils.optString(charterDetailFragment.flightInfo, "location", ""));
		fragment.params = params;
		// The edited JSON is passed as the new fragment's pageSource.
		fragment.pageSource = pageJson.toString();
		
		charterDetailFragment.page.showFragment(fragment);
	}
}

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
		String md;

		if (charterDetailFragment.session.getPageConfig().pageSource != null) 
			md = charterDetailFragment.session.getPageConfig().pageSource;
		else 
			md = ResourceUtils.readTextResource(charterDetailFragment.session.getPageName() + ".lib" , charterDetailFragment.page);

		md = md.replace("tci2020", "osmMap");

		JSONObject obj = null;
		
		try {
			obj = new JSONObject (md);
			JSONArray arr = obj.getJSONObject("header").getJSONArray("items");
			JSONObject hdr = arr.getJSONObject(0);
			
			JSONObject obj2 = hdr.getJSONObject("attributs");
			JSONObject playstyleAtr = new JSONObject ();
			
			playstyleAtr.put ("backgroungImage", "charter123/" + "search-1.png");
			playstyleAtr.put ("pressBackgroungImage", "charter123/" + "search-2.png");
			obj2.put("playstyle", playstyleAtr);
		} catch (JSONException e) {}

		PageFragment fragment = new PageFragment(charterDetailFragment.session.getPageName(), charterDetailFragment.page);
		
		Hashtable<String, String> ht = new Hashtable<String, String>();
		ht.put("place", "\u0641\u0631\u0648\u062f\u06af\u0627\u0647 " + ResourceUtils.optString(charterDetailFragment.flightInfo, "location", ""));
		ht.put("place2", "" + ResourceUtils.optString(charterDetailFragment.flightInfo, "location", ""));
		fragment.params = ht;
		fragment.pageSource = obj.toString();
		
		charterDetailFragment.page.showFragment(fragment);
	}
}

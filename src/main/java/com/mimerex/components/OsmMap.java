/*
 * A layout with a city search field, a search button and an osmdroid map using MAPNIK tiles.
 * init() must run after construction and after layout params are set, because it reads
 * getLayoutParams(). It inflates the map layout and loads every city into the autocomplete list.
 * It sets the zoom and an optional centre, then searches a starting city. That city is the page's
 * "place" parameter, or else the last searched one saved as "MAP_CITY". If the search fails, it
 * tries "place2". The click listeners call back into searchCity/selectCity, which recentre the map
 * through the shared mapController.
 */
package com.mimerex.components;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.misc.Converter;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StringIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.data.City;
import com.mimerex.data.CityTable;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;
import com.mimerex.json.ViewStyle;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;
import org.osmdroid.api.IMapController;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class OsmMap extends LinearLayout {
	
	FirstPage page;
	private JSONObject attributes;
	private ViewStyle style;
	AutoCompleteTextView areaInput;
	private Button searchButton;
	private IMapController mapController;
	private MapView mapView;
	private Vector cityList;
	private LayoutBuilder pageState;

	/**
	 * Choosing an autocomplete suggestion is handled by this listener, which is given this view.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new OsmMapItemClickListener(this);

	
	public OsmMap(FirstPage page, JSONObject attributes, ViewStyle style, LayoutBuilder pageState) {
		super(page);
		this.page = page;
		this.attributes = attributes;
		this.style = style;
		this.pageState = pageState;
	}
	
	/**
	 * The latitude and longitude strings are parsed with Converter. This needs mapController,
	 * which exists only after init().
	 */
	private void setCenter(String lat, String lng)
	{
		double dlat =  Converter.parseDouble(lat);
		double dlng =  Converter.parseDouble(lng);
		GeoPoint center = new GeoPoint(dlat, dlng);
		mapController.setCenter(center);
	}
	
	/**
	 * An exact name match in the cached cityList is tried first. Failing that, a database
	 * substring match is used and the first returned row is taken. Returns whether the map was
	 * recentred.
	 */
	final boolean selectCity(String text) {
		boolean result;
		City city = null;
		for (Object element: cityList)
		{
			City tmp = (City)element;
			if (tmp.name.compareTo(text) == 0)
			{
				city = tmp;
				break;
			}
		}
		if (city == null)
		{
			CityTable dbManager = CityTable.getInstance(page);
			// Single quotes are doubled so a name containing an apostrophe stays inside one SQL
			// string literal in the LIKE pattern.
			Vector list = dbManager.query("name like '%" + text.replace("'", "''") + "%'");
			if (list != null && list.size() > 0)
			{
				city = (City) list.elementAt(0);
			}
		}
		
		if (city != null)
		{
			setCenter(city.latitude, city.longitude);
			result = true;
		}
		else
			result = false;
		return result;
	}

	/**
	 * An empty field only shows a prompt and returns false. Otherwise the keyboard is hidden and
	 * the city selected. The typed text is saved as "MAP_CITY" even when no city matched.
	 */
	final boolean searchCity() {
		boolean result;
		String text = areaInput.getText().toString();
		if (!TextUtils.isEmpty(text))
		{
			InputMethodManager imm = (InputMethodManager)page.getSystemService(
				      Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(areaInput.getWindowToken(), 0);
			result = selectCity(text);
			SettingsTable st = new SettingsTable(page);
			st.putString("MAP_CITY", text);
		}
		else
		{
			page.showMessage(page.getString(StringIds.fill_form_please));
			result = false;
		}
		return result;
	}

	public final void init()
	{
        LayoutInflater li = page.getLayoutInflater();
        View view = li.inflate(LayoutIds.map_lay, null);
        addView(view);
        
        searchButton = (Button) findViewById(ResourceIds.sbButton);
		ViewStyle playstyle = StyleManager.getInstance(page).getStyle(ResourceUtils.optString(attributes, "playstyle", ""));
		if (playstyle != null)
		{
			LayoutParams params = (LayoutParams) searchButton.getLayoutParams();
			pageState.applyLayoutStyle(0,
                    0,
                    searchButton,
                    playstyle,
                    params);
		}

        areaInput = (AutoCompleteTextView) findViewById(ResourceIds.etArea);
        // All cities are loaded ordered by name. This list feeds both the suggestions and the
        // exact-match lookup in selectCity.
        cityList = CityTable.getInstance(page).query("", "name");
        String [] suggestion = new String [cityList.size()];
        for (int i = 0; i < suggestion.length; i ++)
        	suggestion [i] = ((City) cityList.elementAt(i)).name;
        
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(page, android.R.layout.simple_list_item_1, suggestion);
        areaInput.setAdapter(adapter);
        areaInput.setOnItemClickListener(itemClickListener);
        
        searchButton.setOnClickListener(new OsmMapClickListener(this));
        
		LayoutParams params = (LayoutParams) getLayoutParams();
		// The inflated child takes this view's width and fills the parent's height.
		LayoutParams map_params = new LayoutParams(params.width, LayoutParams.MATCH_PARENT);
        ((LinearLayout) this.getChildAt(0)).setLayoutParams(map_params);

        mapView = (MapView) findViewById(ResourceIds.mapview);
        mapView.setTileSource(TileSourceFactory.MAPNIK);

        
        mapView.setBuiltInZoomControls(true);
        mapView.setMultiTouchControls(true);
        mapController = mapView.getController();
        // The "zoom" attribute falls back to level 18 when missing or unparsable.
        mapController.setZoom(Converter.parseInt(ResourceUtils.optString(attributes, "zoom", ""), 18));
        String key = ResourceUtils.optString(attributes, "key", "");
        if (key != null && key.length() > 0)
        {
        	// "key" holds "latitude,longitude", so "30.0,31.2" centres at 30.0, 31.2. A value
        	// without a comma has no s[1].
        	String [] s = key.split(",");
        	setCenter(s[0], s[1]);
        }
        
        SettingsTable st = new SettingsTable(page);
        String cityName = st.getString("MAP_CITY");
        
        // A "place" page parameter overrides the saved city.
        if (pageState.getPageConfig().params != null && pageState.getPageConfig().params.get("place") != null)
        {
        	cityName = pageState.getPageConfig().params.get("place").toString();
        }
    	
        if (cityName != null && cityName.length() > 0)
        {
	        areaInput.setText(cityName);
	        boolean found = searchCity();
	        if (found == false)
	        {
	        	// If the first search fails and there is no "place2", the same name is searched
	        	// again.
	        	if (pageState.getPageConfig().params != null && pageState.getPageConfig().params.get("place2") != null)
	            {
	        		cityName = pageState.getPageConfig().params.get("place2").toString();
	            }
	        	areaInput.setText(cityName);
	        	searchCity();
	        }
        }
	}


}

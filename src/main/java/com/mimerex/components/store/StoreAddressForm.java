/*
 * Builds an address entry form from an inflated layout and the store attributes in address, such
 * as link, ws_key, mode and the defaults. Unless the mode contains "noCity", it sets up state and
 * city spinners and requests their lists from the store API. StatesCallback and CitiesCallback
 * fill states and cities, and filterCities narrows cities to the selected state for the city
 * spinner. The save and cancel buttons get SaveAddressListener and CancelListener, which read the
 * fields kept here. Callers place the form on screen through getView.
 */
package com.mimerex.components.store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StringIds;
import com.mimerex.download.ApiRequest;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StoreAddressForm {
	
	private LinearLayout layout;
	FirstPage page;
	JSONObject address;
	/**
	 * These hold the raw API arrays and stay null until their callbacks set them. A spinner row
	 * shows the entry at its index minus one, because row 0 is a placeholder.
	 */
	protected JSONArray states, cities;
	/**
	 * Holds the cities whose id_state equals the selected state's id. filterCities rebuilds it,
	 * and SaveAddressListener indexes into it.
	 */
	JSONArray filteredCities;
	
	Spinner stateSpinner, citySpinner;
	EditText companyField;
	EditText address1Field;
	EditText address2Field;
	EditText postcodeField;
	EditText phoneField;
	EditText mobileField;
	EditText otherField;
	EditText aliasField;
	private Button saveButton;
	private View.OnClickListener saveClickListener = new SaveAddressListener(this);
	StateAdapter stateAdapter;
	private CityAdapter cityAdapter;
	float textSize;
	StorePayment payment;
	ViewStyle style;
	/**
	 * The "mode" attribute; when it contains "noCity", the state and city rows are hidden and
	 * their lists are not fetched.
	 */
	String mode;
	
	public StoreAddressForm(FirstPage page, JSONObject address, float textSize, ViewStyle style, StorePayment payment) {
		
		this.page = page;
		this.address = address;
		this.textSize = textSize;
		this.style = style;
		this.payment = payment;
		layout = (LinearLayout)page.getLayoutInflater().inflate(LayoutIds.store_address_edit, null);
		
		mode = ResourceUtils.optString(this.address, "mode", "");
		System.out.println("mmmmmm : " + mode);
		
		// کشوی بخش
		stateSpinner = (Spinner)layout.findViewById(ResourceIds.spId_state);
		if (mode != null && mode.indexOf("noCity") >= 0) {
			((LinearLayout)stateSpinner.getParent()).setVisibility(View.GONE);
		} else {
			stateAdapter = new StateAdapter(this);
			stateSpinner.setBackgroundDrawable(this.page.getResources().getDrawable(android.R.drawable.btn_default));
			stateSpinner.setOnItemSelectedListener(new StateSelectListener(this));
			stateSpinner.setAdapter(this.stateAdapter);
			if (states == null) {
				// واکشی لیست بخش ها
				String link = ResourceUtils.optString(this.address, "link", "")
						+ "api/states?display=[id,name]&output_format=JSON&filter[id_country]=" + this.page.getString(StringIds.default_country_id);
				// Requests the default country's states, with id and name only, as JSON; the
				// result arrives in StatesCallback.
				ApiRequest request = new ApiRequest(link, 0, this.page, 
						new StatesCallback(this));
				request.userName = ResourceUtils.optString(this.address, "ws_key", "");
				request.start();
			} else {
				stateAdapter.notifyDataSetChanged();
			}
		}
		
		
		// کشوی شهر
		citySpinner = (Spinner)layout.findViewById(ResourceIds.spCity);
		if (mode != null && mode.indexOf("noCity") >= 0) {
			((LinearLayout)citySpinner.getParent()).setVisibility(View.GONE);
		} else {
			cityAdapter = new CityAdapter(this);
			citySpinner.setBackgroundDrawable(this.page.getResources().getDrawable(android.R.drawable.btn_default));
			citySpinner.setAdapter(this.cityAdapter);

			if (cities == null) {
				// واکشی لیست شهر ها
				String link = ResourceUtils.optString(this.address, "link", "")
						+ "api/cities?display=[id,id_state,name]&output_format=JSON";
				// Requests the cities with id, id_state and name, not filtered by state;
				// CitiesCallback stores them and posts the redraw.
				ApiRequest request = new ApiRequest(link, 0, this.page, 
						new CitiesCallback(this));
				request.userName = ResourceUtils.optString(this.address, "ws_key", "");
				request.start();
			} else {
				
				filterCities();
				
			}
		}

		
		// دیگر فیلدها
		companyField = (EditText)layout.findViewById(ResourceIds.etCompany);
		address1Field = (EditText)layout.findViewById(ResourceIds.etAddress1);
		address2Field = (EditText)layout.findViewById(ResourceIds.etAddress2);
		postcodeField = (EditText)layout.findViewById(ResourceIds.etPostcode);
		phoneField = (EditText)layout.findViewById(ResourceIds.etPhone);
		mobileField = (EditText)layout.findViewById(ResourceIds.etPhone_mobile);
		otherField = (EditText)layout.findViewById(ResourceIds.etOther);
		aliasField = (EditText)layout.findViewById(ResourceIds.etAlias);
		saveButton = (Button)layout.findViewById(ResourceIds.btnSave);
		saveButton.setOnClickListener(this.saveClickListener);
		
		Button cancelButton = (Button)layout.findViewById(ResourceIds.btnCancel);
		cancelButton.setOnClickListener(new CancelListener(this));
					
		TextView spacer = (TextView)layout.findViewById(ResourceIds.tvDown);
		ViewGroup.LayoutParams params = spacer.getLayoutParams();
		// Sets the bottom spacer to half the screen height, which leaves room below the last
		// fields.
		params.height = this.page.getScreenHeight() / 2;
		spacer.setLayoutParams(params);
		
		
	}


	/**
	 * فیلتر کردن لیست شهرها به کمک بخش انتخاب شده
	 */
	final void filterCities() {
		// A new array is made on each call, so matches from an earlier state are dropped.
		filteredCities = new JSONArray();
		
		String stateId = null;
		if (states != null) {
			try {
				
				// Spinner row 0 is a placeholder, hence the -1. With row 0 selected the lookup
				// throws and stateId becomes "", which only cities with an empty id_state match.
				stateId = states.getJSONObject(stateSpinner.getSelectedItemPosition() - 1).getString("id");
			} catch (JSONException e) {
			}
		}
		
		if (stateId == null)
			stateId = "";
		
		// Keeps a city only when its id_state string equals stateId, so state "5" keeps only
		// cities with id_state "5". Entries that are not objects are skipped.
		if (cities != null && cities.length() > 0) {
			 for (int i = 0; i < cities.length(); i++) {
			      try {
					JSONObject city = cities.getJSONObject(i);
					if (ResourceUtils.optString(city, "id_state", "").compareTo(stateId) == 0)
						filteredCities.put(city);
				} catch (JSONException e) {
				}
			 }
		}
		
		// Tells the city spinner's adapter to redraw from the new filteredCities.
		cityAdapter.notifyDataSetChanged();
		
		
	}
	 
	
	public final View getView() {
		return this.layout;
	}


}

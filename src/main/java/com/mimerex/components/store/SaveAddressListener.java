/*
 * Checks the address form when its save button is pressed. If the form passes, it builds an XML
 * address document from the form fields, the stored user settings and the chosen state and city,
 * then posts it to the store's addresses API. The response goes to AddressSaveCallback, which is
 * given this listener and through it the form. A form that fails the check only shows a message
 * and sends nothing.
 */
package com.mimerex.components.store;

import android.view.View;

import com.welrivo.utils.database.SettingsTable;
import com.mimerex.StringIds;
import com.mimerex.download.ApiRequest;
import com.mimerex.json.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  دکمه ثبت آدرس جدید
 */

final class SaveAddressListener implements View.OnClickListener {


	final StoreAddressForm storeAddressForm;

	SaveAddressListener(StoreAddressForm storeAddressForm) {
		this.storeAddressForm = storeAddressForm;
		
	}

	
	@Override
	public final void onClick(View v) {
		
		// بررسی کامل بودن فرم
		boolean valid = false;
		// Length rules: address1 and alias need at least 2 characters, postcode at least 10, and
		// phone and mobile 11 to 13 each; for example a 12-digit mobile passes and a 14-digit one
		// fails.
		if (storeAddressForm.address1Field.getText().length() >= 2
				&& storeAddressForm.postcodeField.getText().length() >= 10
				&& storeAddressForm.aliasField.getText().length() >= 2
				&& storeAddressForm.phoneField.getText().length() >= 11
				&& storeAddressForm.phoneField.getText().length() <= 13
				&& storeAddressForm.mobileField.getText().length() >= 11
				&& storeAddressForm.mobileField.getText().length() <= 13) {
			
			// When the mode contains "noCity", the state and city rows are hidden, so no selection
			// is needed. Otherwise both spinners must be past the placeholder row 0.
			boolean withCity = !(storeAddressForm.mode != null && storeAddressForm.mode.indexOf("noCity") >= 0);
			if ((!withCity || storeAddressForm.stateSpinner.getSelectedItemPosition() > 0)
					&& (!withCity || storeAddressForm.citySpinner.getSelectedItemPosition() > 0))
				valid = true;
		}
		
		if (!valid) {
			storeAddressForm.page.showMessage(storeAddressForm.page.getString(StringIds.fill_form_please));
			return;
		}
		
		// The endpoint is the "link" attribute with "api/addresses" appended, so link needs a
		// trailing slash to form a path.
		String link = ResourceUtils.optString(storeAddressForm.address, "link", "") + "api/addresses";
		
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><prestashop xmlns:xlink=\"http://www.w3.org/1999/xlink\"><address>");
		
		SettingsTable settings = new SettingsTable(storeAddressForm.page);
		xml.append(new XmlElement("id_customer", settings.getSetting("userID")).toString());
		xml.append(new XmlElement("id_country", storeAddressForm.page.getString(StringIds.default_country_id)).toString());
		
		// The state id falls back to "defaultStateId", or "0" when that is absent. A chosen row N
		// maps to states entry N-1 because row 0 is the placeholder, so row 3 uses states[2].
		String stateId = ResourceUtils.optString(storeAddressForm.address, "defaultStateId", "0");
		if (storeAddressForm.states != null && storeAddressForm.states.length() > 0
				&& storeAddressForm.stateSpinner.getSelectedItemPosition() > 0) {
			try {
				stateId = storeAddressForm.states.getJSONObject(storeAddressForm.stateSpinner.getSelectedItemPosition() - 1).getString("id");
			} catch (JSONException e) {
			}
		}
		xml.append(new XmlElement("id_state", stateId).toString());
		xml.append(new XmlElement("alias", storeAddressForm.aliasField.getText().toString()).toString());
		xml.append(new XmlElement("company", storeAddressForm.companyField.getText().toString()).toString());
		xml.append(new XmlElement("firstname", settings.getSetting("firstName")));
		xml.append(new XmlElement("lastname", settings.getSetting("lastName")));
		xml.append(new XmlElement("address1", storeAddressForm.address1Field.getText().toString()));
		xml.append(new XmlElement("address2", storeAddressForm.address2Field.getText().toString()));
		xml.append(new XmlElement("postcode", storeAddressForm.postcodeField.getText().toString()));
		
		// The city name comes from filteredCities, the cities of the chosen state, with the same
		// placeholder offset. With no city chosen, the "defaultCity" attribute is sent instead.
		if (storeAddressForm.citySpinner.getSelectedItemPosition() > 0) {
			try {
				JSONObject city = storeAddressForm.filteredCities.getJSONObject(storeAddressForm.citySpinner.getSelectedItemPosition() - 1);
				xml.append(new XmlElement("city", ResourceUtils.optString(city, "name", "")));
			} catch (JSONException e) {
			}
		} else {
			xml.append(new XmlElement("city", ResourceUtils.optString(storeAddressForm.address, "defaultCity", "")));
		}
		
		xml.append(new XmlElement("other", storeAddressForm.otherField.getText().toString()))
				.append(new XmlElement("phone", storeAddressForm.phoneField.getText().toString()))
				.append(new XmlElement("phone_mobile", storeAddressForm.mobileField.getText().toString()))
				.append("</address></prestashop>");
		
		// ارسال آدرس به سرور
		ApiRequest request = new ApiRequest(link, 1, storeAddressForm.page, new AddressSaveCallback(this));
		// The XML becomes the post data and ws_key the user name. The dialog is shown before start
		// so that it covers the request.
		request.postData = xml.toString();
		request.userName = ResourceUtils.optString(storeAddressForm.address, "ws_key", "");
		request.showDialog();
		request.start();
		
	}

}

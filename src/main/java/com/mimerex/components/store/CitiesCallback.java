/*
 * Handles the city list response for an address form: it closes the request dialog and shows an
 * internet error for a null body; otherwise it stores the "cities" array on the form and posts
 * CitiesResponseRunnable to the UI thread.
 */
package com.mimerex.components.store;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * لیست شهرها
 *
 */
final class CitiesCallback implements ResponseListener {
	
	final StoreAddressForm form;

	CitiesCallback(StoreAddressForm addressForm) {
		this.form = addressForm;
	}

	/**
	 * پاسخ واکشی لیست شهرها
	 */
	@Override
	public final void onResponse(HttpRequestTask task, String contents) {
		task.dismissDialog();
		if (contents == null) {
			form.page.showMessage(form.page.getString(StringIds.internet_error));
		} else {
			try {
				// A parse failure leaves form.cities as it was, but the UI runnable is still
				// posted.
				JSONObject jsonObject = new JSONObject(contents);
			    this.form.cities = jsonObject.getJSONArray("cities");
			
			} catch (JSONException e) {
			} 
			
			// نمایش در کشوی شهر
			this.form.page.runOnUiThread(new CitiesResponseRunnable(this));

			
			
		}
		
	}

}

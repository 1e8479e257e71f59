/*
 * Handles the state list response for an address form: it closes the dialog and shows an internet
 * error for a null body; otherwise it stores the "states" array and posts StatesResponseRunnable
 * to the UI thread.
 */
package com.mimerex.components.store;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class StatesCallback implements ResponseListener {
	
	final StoreAddressForm form;


	StatesCallback(StoreAddressForm addressForm) {
		this.form = addressForm;
	}

	/**
	 * پاسخ واکشی لیست استان ها
	 */
	@Override
	public final void onResponse(HttpRequestTask task, String contents) {
		task.dismissDialog();
		if (contents == null) {
			form.page.showMessage(form.page.getString(StringIds.internet_error));
		} else {
			// Bad JSON leaves form.states unchanged, and the runnable still runs.
			try {
				JSONObject jsonObject = new JSONObject(contents);
			    this.form.states = jsonObject.getJSONArray("states");
			
			} catch (JSONException e) {
			} 
			
			// نمایش در کشوی استان
			this.form.page.runOnUiThread(new StatesResponseRunnable(this));
		}
		
	}

}

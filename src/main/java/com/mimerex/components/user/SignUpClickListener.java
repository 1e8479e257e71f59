/*
 * Validates the sign-up form and posts it to the link from the login attributes, sending the
 * password as an MD5 hash. Spinner position 0 means no choice. A choice at position p maps to
 * element p - 1 of the matching LoginView list, and no choice sends the id "0". The reply goes to
 * SignUpResponseHandler, while an incomplete form only shows the fill-form message.
 */
package com.mimerex.components.user;

import android.view.View;

import com.welrivo.utils.misc.Converter;
import com.mimerex.StringIds;
import com.mimerex.download.ApiRequest;
import com.mimerex.download.RequestParam;

import java.util.Vector;

import org.json.JSONException;

final class SignUpClickListener implements View.OnClickListener {
	final LoginView loginView;

	SignUpClickListener(final LoginView loginView) {
		this.loginView = loginView;
	}

	@Override
	public final void onClick(View v) {
		String phone = loginView.phoneEdit.getText().toString();
		// Required fields are email, first name, password, a phone of at least 10 characters and a
		// chosen country. Last name, state and city may stay empty.
		if (loginView.signUpEmailEdit.getText().length() > 0
				&& loginView.firstNameEdit.getText().length() > 0
				&& loginView.signUpPassword.getText().length() > 0
				&& phone.length() >= 10
				&& loginView.countrySpinner.getSelectedItemPosition() > 0) {
			// One leading zero is dropped before the country code is prefixed. For example,
			// "0123456789" with code "44" is sent as "44123456789".
			if (phone.startsWith("0"))
				phone = phone.substring(1);
			String signUpLink = "";
			try {
				signUpLink = loginView.attributes.getString("signUpLink");
			} catch (JSONException e) {
			}
			Vector<RequestParam> params = new Vector<RequestParam>();
			params.addElement(new RequestParam("email", loginView.signUpEmailEdit
					.getText().toString()));
			// Only the MD5 of the password is sent. SignUpResponseHandler hashes the same field
			// again when it logs in directly.
			params.addElement(new RequestParam("password", Converter.md5(loginView.signUpPassword
					.getText().toString())));
			params.addElement(new RequestParam("firstName", loginView.firstNameEdit
					.getText().toString()));
			params.addElement(new RequestParam("lastName", loginView.lastNameEdit
					.getText().toString()));
			String phoneCode = "0";
			if (loginView.countrySpinner.getSelectedItemPosition() > 0) {
				// Spinner position 3, for example, reads countries element 2. That country's
				// phoneCode then replaces the default "0".
				LocationEntry location = (LocationEntry) loginView.countries.elementAt(loginView.countrySpinner
						.getSelectedItemPosition() - 1);
				params.addElement(new RequestParam("countryId", location.id + ""));
				phoneCode = location.phoneCode;
			} else
				params.addElement(new RequestParam("countryId", "0"));
			// The phone is sent as the code and the number with nothing between them.
			params.addElement(new RequestParam("phone", phoneCode + phone));
			if (loginView.stateSpinner.getSelectedItemPosition() > 0) {
				LocationEntry location = (LocationEntry) loginView.states.elementAt(loginView.stateSpinner
						.getSelectedItemPosition() - 1);
				params.addElement(new RequestParam("stateId", location.id + ""));
			} else
				params.addElement(new RequestParam("stateId", "0"));
			if (loginView.citySpinner.getSelectedItemPosition() > 0) {
				LocationEntry location = (LocationEntry) loginView.cities.elementAt(loginView.citySpinner
						.getSelectedItemPosition() - 1);
				params.addElement(new RequestParam("cityId", location.id + ""));
			} else
				params.addElement(new RequestParam("cityId", "0"));

			final ApiRequest request = new ApiRequest(signUpLink, 1,
					loginView.activity, new SignUpResponseHandler(this), params);
			request.showDialog();
			request.start();
		} else
			loginView.activity.showMessage(loginView.activity
					.getString(StringIds.fill_form_please));
	}
}

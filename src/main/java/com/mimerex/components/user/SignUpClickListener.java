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
		if (loginView.signUpEmailEdit.getText().length() > 0
				&& loginView.firstNameEdit.getText().length() > 0
				&& loginView.signUpPassword.getText().length() > 0
				&& phone.length() >= 10
				&& loginView.countrySpinner.getSelectedItemPosition() > 0) {
			if (phone.startsWith("0"))
				phone = phone.substring(1);
			String signUpLink = "";
			try {
				signUpLink = loginView.attributes.getString("signUpLink");
			} catch (JSONException e) {
			}
			Vector<RequestParam> vector = new Vector<RequestParam>();
			vector.addElement(new RequestParam("email", loginView.signUpEmailEdit
					.getText().toString()));
			vector.addElement(new RequestParam("password", Converter.md5(loginView.signUpPassword
					.getText().toString())));
			vector.addElement(new RequestParam("firstName", loginView.firstNameEdit
					.getText().toString()));
			vector.addElement(new RequestParam("lastName", loginView.lastNameEdit
					.getText().toString()));
			String phoneId = "0";
			if (loginView.countrySpinner.getSelectedItemPosition() > 0) {
				LocationEntry l = (LocationEntry) loginView.countries.elementAt(loginView.countrySpinner
						.getSelectedItemPosition() - 1);
				vector.addElement(new RequestParam("countryId", l.id + ""));
				phoneId = l.phoneCode;
			} else
				vector.addElement(new RequestParam("countryId", "0"));
			vector.addElement(new RequestParam("phone", phoneId + phone));
			if (loginView.stateSpinner.getSelectedItemPosition() > 0) {
				LocationEntry l = (LocationEntry) loginView.states.elementAt(loginView.stateSpinner
						.getSelectedItemPosition() - 1);
				vector.addElement(new RequestParam("stateId", l.id + ""));
			} else
				vector.addElement(new RequestParam("stateId", "0"));
			if (loginView.citySpinner.getSelectedItemPosition() > 0) {
				LocationEntry l = (LocationEntry) loginView.cities.elementAt(loginView.citySpinner
						.getSelectedItemPosition() - 1);
				vector.addElement(new RequestParam("cityId", l.id + ""));
			} else
				vector.addElement(new RequestParam("cityId", "0"));

			final ApiRequest r = new ApiRequest(signUpLink, 1,
					loginView.activity, new SignUpResponseHandler(this), vector);
			r.showDialog();
			r.start();
		} else
			loginView.activity.showMessage(loginView.activity
					.getString(StringIds.fill_form_please));
	}
}

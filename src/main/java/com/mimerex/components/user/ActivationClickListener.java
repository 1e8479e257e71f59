package com.mimerex.components.user;

import android.view.View;

import com.mimerex.StringIds;
import com.mimerex.download.ApiRequest;
import com.mimerex.download.RequestParam;

import java.util.Vector;

import org.json.JSONException;

final class ActivationClickListener implements View.OnClickListener {
	final LoginView loginView;

	ActivationClickListener(final LoginView loginView) {
		this.loginView = loginView;
	}

	@Override
	public final void onClick(View v) {
		if (loginView.keyEdit.getText().length() <= 0)
			loginView.activity.showMessage(loginView.activity
					.getString(StringIds.fill_form_please));
		else {
			String activeLink = "";
			try {
				activeLink = loginView.attributes.getString("activeLink");
			} catch (JSONException e) {
			}
			Vector<RequestParam> vector = new Vector<RequestParam>();
			vector.addElement(new RequestParam("email",
					loginView.registeredUserName));
			vector.addElement(new RequestParam("key",
					loginView.keyEdit.getText().toString()));
			final ApiRequest r = new ApiRequest(activeLink, 1,
					loginView.activity, new ActivationResponseHandler(this), vector);
			r.showDialog();
			r.start();
		}
	}
}

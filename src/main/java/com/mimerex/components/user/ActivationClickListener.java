/*
 * Sends the typed activation key, with the stored registered user name as the email, to the link
 * taken from the login attributes, and lets ActivationResponseHandler handle the reply.
 */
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
		// An empty key only shows the fill-form message and sends nothing.
		if (loginView.keyEdit.getText().length() <= 0)
			loginView.activity.showMessage(loginView.activity
					.getString(StringIds.fill_form_please));
		else {
			String activeLink = "";
			try {
				// If the attributes lack "activeLink", the exception is ignored and the request
				// goes out with the initial empty link.
				activeLink = loginView.attributes.getString("activeLink");
			} catch (JSONException e) {
			}
			Vector<RequestParam> params = new Vector<RequestParam>();
			params.addElement(new RequestParam("email",
					loginView.registeredUserName));
			params.addElement(new RequestParam("key",
					loginView.keyEdit.getText().toString()));
			final ApiRequest request = new ApiRequest(activeLink, 1,
					loginView.activity, new ActivationResponseHandler(this), params);
			// The dialog is shown before start so it stays up while the request runs; the response
			// handler dismisses it.
			request.showDialog();
			request.start();
		}
	}
}

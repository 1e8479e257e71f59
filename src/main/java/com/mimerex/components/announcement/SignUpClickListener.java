/*
 * Checks the sign-up form and posts it to the Customer register action at the view's link. Phone,
 * password, address and full name must be non-empty, while email may be empty. The password is
 * encoded once with encodeStoreKey. That encoded value is sent in the request and also handed to
 * SignUpResponseHandler, which compares it with the Password the server returns.
 */
package com.mimerex.components.announcement;

import android.view.View;

import com.mimerex.StringIds;
import com.mimerex.download.ApiRequest;
import com.mimerex.download.RequestParam;

import java.util.Vector;

final class SignUpClickListener implements View.OnClickListener {
	SignUpClickListener(SignUpView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		String phone = this.owner.phoneField.getText().toString();
		String password = this.owner.passwordField.getText().toString();
		String address = this.owner.addressField.getText().toString();
		String fullName = this.owner.fullNameField.getText().toString();
		String email = this.owner.emailField.getText().toString();
		if (phone.length() <= 0 || password.length() <= 0
				|| address.length() <= 0 || fullName.length() <= 0)
			this.owner.page.showMessage(this.owner.page
					.getString(StringIds.fill_form_please));
		else {
			String encodedPassword = AnnouncementStore.encodeStoreKey(password);
			String url = new StringBuilder("" +
					this.owner.link).append(
					"?action=register&module=Customer").toString();
			Vector parameters = new Vector();
			parameters.add(new RequestParam("phone", phone));
			parameters.add(new RequestParam("password", encodedPassword));
			parameters.add(new RequestParam("address", address));
			parameters.add(new RequestParam("fullName", fullName));
			parameters.add(new RequestParam("email", email));
			ApiRequest request = new ApiRequest(url, 1,
					this.owner.page, new SignUpResponseHandler(
							this.owner, encodedPassword), parameters);
			// usePost is set before start, so the form goes out as a POST.
			request.usePost();
			request.start();
		}
	}

	final SignUpView owner;
}

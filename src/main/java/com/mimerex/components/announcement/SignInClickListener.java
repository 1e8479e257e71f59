/*
 * Checks the sign-in form and sends a login request. Both fields must be non-empty. The password
 * is replaced by its encodeStoreKey hash, and userName plus that hash are posted as parameters to
 * the view's link with action=login. The hashed value is also what LoginResponseHandler receives,
 * so later steps see only the hash.
 */
package com.mimerex.components.announcement;

import android.view.View;

import com.mimerex.StringIds;
import com.mimerex.download.ApiRequest;
import com.mimerex.download.RequestParam;

import java.util.Vector;

final class SignInClickListener implements View.OnClickListener {
	final AnnouncementView owner;
	
	SignInClickListener(AnnouncementView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		String userName = owner.userNameField.getText().toString();
		String password = owner.passwordField.getText().toString();

		// If either field is empty, no request is sent and only the fill-form message is shown.
		if (userName.length() > 0 && password.length() > 0) {
			password = AnnouncementStore.encodeStoreKey(password);

			String url = owner.link + "?action=login&module=Customer";
			Vector<RequestParam> params = new Vector<RequestParam>();

			params.add(new RequestParam("userName", userName));
			params.add(new RequestParam("password", password));
			ApiRequest request = new ApiRequest(url, 1, owner.page, 
					new LoginResponseHandler(owner, password), params);
			request.showDialog();
			request.start();
		} else {
			owner.page.showMessage(owner.page.getString(StringIds.fill_form_please));
		}
	}
}

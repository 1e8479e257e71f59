/*
 * Saves profile changes by posting the form fields to the Customer register action at the view's
 * link. The request also carries the stored user id and the stored password as oldPass. Phone,
 * address and full name must be filled in, while email may be empty. The reply goes to
 * SaveResponseHandler.
 */
package com.mimerex.components.announcement;

import android.view.View;

import com.welrivo.utils.database.SettingsTable;
import com.mimerex.StringIds;
import com.mimerex.download.ApiRequest;
import com.mimerex.download.RequestParam;

import java.util.Vector;

final class ProfileSaveListener implements View.OnClickListener {
	ProfileSaveListener(ProfileEditView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		String phone = this.owner.phoneField.getText().toString();
		String password = this.owner.passwordField.getText().toString();
		String address = this.owner.addressField.getText().toString();
		String fullName = this.owner.fullNameField.getText().toString();
		String email = this.owner.emailField.getText().toString();
		if (phone.length() <= 0 || address.length() <= 0 || fullName
				.length() <= 0)
			this.owner.page.showMessage(this.owner.page
					.getString(StringIds.fill_form_please));
		else {
			// An empty password keeps the current one.
			String sentPassword = password;
			// A new password is encoded with encodeStoreKey, the same encoding used at sign-up.
			if (password.length() > 0)
				sentPassword = AnnouncementStore.encodeStoreKey(password);
			String url = new StringBuilder("" +
					this.owner.link).append(
					"?action=register&module=Customer").toString();
			Vector parameters = new Vector();
			parameters.add(new RequestParam("phone", phone));
			parameters.add(new RequestParam("password", sentPassword));
			parameters.add(new RequestParam("oldPass", SettingsTable.getInstance(
					this.owner.page).getString("ann_userPassword")));
			parameters.add(new RequestParam("address", address));
			parameters.add(new RequestParam("fullName", fullName));
			parameters.add(new RequestParam("email", email));
			parameters.add(new RequestParam("userId", SettingsTable.getInstance(
					this.owner.page).getString("ann_userId")));
			ApiRequest request = new ApiRequest(url, 1,
					this.owner.page, new SaveResponseHandler(this.owner),
					parameters);
			// usePost is called before start, so the request goes out as a POST.
			request.usePost();
			request.start();
		}
	}

	final ProfileEditView owner;
}

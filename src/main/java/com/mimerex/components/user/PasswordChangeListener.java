/*
 * Checks the change-password form of UserSettingsView for a logged-in user. It then posts the
 * stored user name with MD5 hashes of the old and new passwords to the "updateLinkOnline" link and
 * hands the reply to PasswordChangeCallback. The new password must be non-empty and equal its
 * retyped copy, and the old password must be non-empty. Otherwise a message names the failed
 * check.
 */
package com.mimerex.components.user;

import android.view.View;

import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.misc.Converter;
import com.mimerex.StringIds;
import com.mimerex.download.ApiRequest;
import com.mimerex.download.RequestParam;
import com.mimerex.json.ResourceUtils;

import java.util.Vector;

import org.json.JSONException;

final class PasswordChangeListener implements View.OnClickListener {

	/**
	 * Parent form
	 */
	final UserSettingsView form;

	/**
	 * Change password click listener
	 * 
	 * @param form
	 *            Parent form
	 */
	PasswordChangeListener(UserSettingsView form) {
		this.form = form;
	}

	@Override
	public final void onClick(View v) {
		// The checks run in order: the new and retyped passwords first, then the old one. For
		// example, matching "abc" and "abc" with an empty old field shows the fill-form message.
		if (ResourceUtils.isLoggedIn(form.page, true)) {

			//New password
			String newPass = form.newPasswordInput.getText()
					.toString();

			// Check for retype new password
			if (newPass.length() > 0
					&& form.retypePasswordInput
							.getText()
							.toString()
							.compareTo(newPass) == 0) {

				//Check current password
				if (form.oldPasswordInput.getText().length() > 0) {

					String url = "";
					try {
						url = form.attributes
								.getString("updateLinkOnline");
					} catch (JSONException e) {
					}

					// Add request param
					Vector requestParams = new Vector();

					SettingsTable settings = new SettingsTable(
							form.page);

					// The account is identified by the user name stored in settings, sent as
					// "email", not by any form field.
					RequestParam param = new RequestParam("email",
							settings.getString("userName"));
					requestParams.addElement(param);

					param = new RequestParam(
							"oldPassword",
							Converter.md5(form.oldPasswordInput.getText().toString()));
					requestParams.addElement(param);

					param = new RequestParam("newPassword", Converter.md5(newPass));
					requestParams.addElement(param);

					// The plain new password goes to the callback, which hashes and stores it only
					// after the server accepts.
					ApiRequest request = new ApiRequest(
							url, 
							1, 
							form.page,
							new PasswordChangeCallback(this, newPass), 
							requestParams);
					request.showDialog();
					request.start();
				} else {
					form.page.showMessage(form.page
							.getString(StringIds.fill_form_please));
				}
			} else {
				// An empty new password also ends here and gets the retype message.
				form.page.showMessage(form.page
						.getString(StringIds.msg_retype_password));
			}
		}
	}

}

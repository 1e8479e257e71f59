/*
 * Click handler for the contact save button of UserSettingsView. For a logged-in user it checks
 * the phone and email fields, posts both to the form's "updateLink" URL through ApiRequest and
 * hands the reply to ContactSaveCallback. If the fields fail the check, a fill-the-form message is
 * shown instead.
 */
package com.mimerex.components.user;

import android.view.View;

import com.mimerex.StringIds;
import com.mimerex.download.ApiRequest;
import com.mimerex.download.RequestParam;
import com.mimerex.json.ResourceUtils;

import java.util.Vector;

import org.json.JSONException;

final class ContactSaveListener implements View.OnClickListener {

	/**
	 * Parent form
	 */
	final UserSettingsView form;

	/**
	 * Save contact details click listener
	 * 
	 * @param form
	 *            Parent form
	 */
	ContactSaveListener(UserSettingsView form) {
		this.form = form;
	}

	@Override
	public final void onClick(View v) {
		// If the login check fails, the click does nothing. The phone must be at least 8
		// characters and the email at least 4, so "1234567" (7 characters) is rejected.
		if (ResourceUtils.isLoggedIn(form.page, true)) {

			// Check validation
			if (form.phoneInput.getText().length() > 7
					&& form.emailInput.getText().length() > 3) {

				// If "updateLink" is missing the URL stays empty, and the request is still built
				// and started with it.
				String url = "";
				try {
					url = form.attributes.getString("updateLink");
				} catch (JSONException ex) {
				}

				// Add parameters
				Vector requestParams = new Vector();

				RequestParam param = new RequestParam("email", form.emailInput.getText()
						.toString());
				requestParams.addElement(param);

				param = new RequestParam("phone", form.phoneInput.getText()
						.toString());
				requestParams.addElement(param);

				// New request
				ApiRequest request = new ApiRequest(
						url, 
						1, 
						form.page, 
						new ContactSaveCallback(this), 
						requestParams);
				// The dialog is shown before the request starts, and ContactSaveCallback dismisses
				// it when the reply arrives.
				request.showDialog();
				request.start();
			} else
				form.page.showMessage(form.page
						.getString(StringIds.fill_form_please));
		}
	}

}

/*
 * Asks a logged-in user to confirm leaving the settings page. ExitConfirmListener handles the
 * confirmation by clearing the saved password and finishing the page.
 */
package com.mimerex.components.user;

import android.view.View;

import com.welrivo.UI.widget.dialog.ConfirmDialog;
import com.mimerex.StringIds;
import com.mimerex.json.ResourceUtils;

final class ExitClickListener implements View.OnClickListener {

	/**
	 * Parent form
	 */
	final UserSettingsView form;

	/**
	 * Exit click listener
	 * 
	 * @param form
	 *            Parent form
	 */
	ExitClickListener(UserSettingsView form) {
		this.form = form;
	}

	@Override
	public final void onClick(View view) {
		// Without a login the click does nothing and no dialog appears.
		if (ResourceUtils.isLoggedIn(form.page, true)) {
			ConfirmDialog dialog = new ConfirmDialog(
					form.page,
					form.page.getString(StringIds.msg_exit_ask),
					"", new ExitConfirmListener(this));
			dialog.show();			
		}
	}
}

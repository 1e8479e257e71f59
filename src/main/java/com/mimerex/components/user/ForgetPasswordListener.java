/*
 * Opens the password-recovery input dialog from the login page, using the dialog_forget_password
 * layout and the email-or-phone prompt. ForgetPasswordDialogListener acts on the confirmation.
 */
package com.mimerex.components.user;

import android.view.View;

import com.welrivo.UI.widget.dialog.QuantityDialog;
import com.mimerex.LayoutIds;
import com.mimerex.StringIds;

final class ForgetPasswordListener implements View.OnClickListener {

	/**
	 * Parent view
	 */
	final LoginView view;

	/**
	 * Forget password click listener
	 * 
	 * @param view
	 *            Parent view
	 */
	ForgetPasswordListener(LoginView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		QuantityDialog dialog = new QuantityDialog(
				view.activity, "",
				view.activity.getString(StringIds.email_or_phone),
				new ForgetPasswordDialogListener(this),
				LayoutIds.dialog_forget_password);

		dialog.show();		
	}

}

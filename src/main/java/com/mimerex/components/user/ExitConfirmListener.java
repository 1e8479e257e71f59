/*
 * Runs when the exit dialog is confirmed: it closes the dialog, blanks the stored password and
 * finishes the settings page.
 */
package com.mimerex.components.user;

import android.app.Dialog;

import com.welrivo.UI.widget.dialog.DialogCallback;
import com.welrivo.utils.database.SettingsTable;

final class ExitConfirmListener implements DialogCallback {
	final ExitClickListener parent;

	ExitConfirmListener(ExitClickListener parent) {
		this.parent = parent;
	}

	/**
	 * Dialog interface implementation
	 */
	@Override
	public final void onConfirm(Dialog dialog) {
		dialog.dismiss();
		SettingsTable settings = new SettingsTable(parent.form.page);
		// An empty stored password makes LoginView skip its silent login on the next start and
		// show the pager instead.
		settings.putString("password", "");
		parent.form.page.finish();
	}

}

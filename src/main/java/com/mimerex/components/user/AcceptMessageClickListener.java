/*
 * Flips acceptLicenseBox on every tap, and the change reaches the box's listener just as a direct
 * tick would.
 */
package com.mimerex.components.user;

import android.view.View;

/**
 * A tap on the licence sentence ticks or clears the licence box.
 */
final class AcceptMessageClickListener implements View.OnClickListener {
	final LoginView view;

	AcceptMessageClickListener(LoginView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.acceptLicenseBox.setChecked(!view.acceptLicenseBox.isChecked());
	}
}

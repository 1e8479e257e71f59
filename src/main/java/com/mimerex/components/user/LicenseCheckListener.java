/*
 * Makes the sign-up button's enabled state follow the licence box on each change; nothing is set
 * until the box first changes.
 */
package com.mimerex.components.user;

import android.widget.CompoundButton;

/**
 * Sign-up is possible only with the licence accepted.
 */
final class LicenseCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LoginView view;

	LicenseCheckListener(LoginView view) {
		this.view = view;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		view.signUpLoginButton.setEnabled(isChecked);
	}
}

/*
 * Enables the sign-up button only while the license checkbox is checked, reading the box's own
 * state rather than the isChecked argument.
 */
package com.mimerex.components.announcement;

import android.widget.CompoundButton;

final class LicenseCheckListener implements CompoundButton.OnCheckedChangeListener {
	LicenseCheckListener(SignUpView owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.owner.signUpButton.setEnabled(this.owner.acceptCheckBox.isChecked());
	}

	final SignUpView owner;
}

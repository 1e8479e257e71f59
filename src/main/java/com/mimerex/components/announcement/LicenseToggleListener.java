/*
 * Flips the license checkbox when the agreement text is tapped; setChecked then fires the box's
 * change listener, which updates the sign-up button.
 */
package com.mimerex.components.announcement;

import android.view.View;
import android.widget.CheckBox;

final class LicenseToggleListener implements View.OnClickListener {
	LicenseToggleListener(SignUpView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		CheckBox checkBox = this.owner.acceptCheckBox;
		boolean checked = !this.owner.acceptCheckBox.isChecked();
		checkBox.setChecked(checked);
	}

	final SignUpView owner;
}

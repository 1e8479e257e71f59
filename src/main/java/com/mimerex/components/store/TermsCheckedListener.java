/*
 * Keeps the sign-up button enabled only while the license checkbox is checked. It reads the
 * checkbox itself rather than the flag passed in.
 */
package com.mimerex.components.store;

import android.widget.CompoundButton;

final class TermsCheckedListener
	implements CompoundButton.OnCheckedChangeListener
{

	final StoreLogin login;

	TermsCheckedListener(StoreLogin storelogin1)
	{
		login = storelogin1;
	}

	@Override
	final public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		login.signUpButton.setEnabled(login.licenseCheckBox.isChecked());
	}
}

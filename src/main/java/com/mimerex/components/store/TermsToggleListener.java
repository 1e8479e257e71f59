/*
 * Flips the license checkbox on each click of the view. XOR with true negates the current checked
 * state.
 */
package com.mimerex.components.store;

import android.view.View;

final class TermsToggleListener
	implements android.view.View.OnClickListener
{

	final StoreLogin login;

	TermsToggleListener(StoreLogin storelogin1)
	{
		login = storelogin1;
	}

	@Override
	final public void onClick(View view)
	{
		boolean flag = login.licenseCheckBox.isChecked() ^ true;
		login.licenseCheckBox.setChecked(flag);
	}
}

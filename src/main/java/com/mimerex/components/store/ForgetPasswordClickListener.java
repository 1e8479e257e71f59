/*
 * Opens a new ForgetPasswordDialog on each tap; touching outside the dialog closes it.
 */
package com.mimerex.components.store;

import android.view.View;

final class ForgetPasswordClickListener
	implements android.view.View.OnClickListener
{

	final StoreLogin login;

	ForgetPasswordClickListener(StoreLogin login)
	{
		this.login = login;
	}

	@Override
	final public void onClick(View view)
	{
		final ForgetPasswordDialog dialog = new ForgetPasswordDialog(login);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}

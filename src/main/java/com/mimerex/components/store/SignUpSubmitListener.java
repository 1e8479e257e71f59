/*
 * Every click passes the StoreLogin given at construction to StoreLogin.checkSignUpEmail, whatever
 * view was clicked.
 */
package com.mimerex.components.store;

import android.view.View;

final class SignUpSubmitListener
	implements android.view.View.OnClickListener
{

	final StoreLogin login;

	SignUpSubmitListener(StoreLogin login)
	{
		this.login = login;
	}

	@Override
	final public void onClick(View view)
	{
		StoreLogin.checkSignUpEmail(login);
	}
}

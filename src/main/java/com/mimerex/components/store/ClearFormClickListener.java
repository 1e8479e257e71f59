package com.mimerex.components.store;

import android.view.View;

final class ClearFormClickListener
	implements android.view.View.OnClickListener
{

	final StoreLogin login;

	ClearFormClickListener(StoreLogin storelogin1)
	{
		login = storelogin1;
	}

	@Override
	final public void onClick(View view)
	{
		StoreLogin.checkSignUpEmail(login);
	}
}

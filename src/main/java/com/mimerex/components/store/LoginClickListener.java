package com.mimerex.components.store;

import android.view.View;

final class LoginClickListener
	implements android.view.View.OnClickListener
{

	final StoreLogin login;

	LoginClickListener(StoreLogin storelogin1)
	{
		login = storelogin1;
	}

	@Override
	final public void onClick(View view)
	{
		login.saveStoreKey();
	}
}

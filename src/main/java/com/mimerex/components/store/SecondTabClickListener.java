package com.mimerex.components.store;

import android.view.View;

final class SecondTabClickListener
	implements android.view.View.OnClickListener
{

	final StoreLogin login;

	SecondTabClickListener(StoreLogin storelogin1)
	{
		login = storelogin1;
	}

	@Override
	final public void onClick(View view)
	{
		login.setCurrentItem(1, true);
	}
}

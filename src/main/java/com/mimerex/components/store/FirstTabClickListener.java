package com.mimerex.components.store;

import android.view.View;

final class FirstTabClickListener
	implements android.view.View.OnClickListener
{

	final StoreLogin login;

	FirstTabClickListener(StoreLogin storelogin1)
	{
		login = storelogin1;
	}

	@Override
	final public void onClick(View view)
	{
		login.setCurrentItem(0, true);
	}
}

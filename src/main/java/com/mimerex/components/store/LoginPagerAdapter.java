package com.mimerex.components.store;

import android.view.View;
import android.widget.LinearLayout;

final class LoginPagerAdapter extends android.support.v4.view.ar
{

	final StoreLogin login;

	public LoginPagerAdapter(StoreLogin storelogin1)
	{
		login = storelogin1;
	}

	@Override
	public Object a(View view, int i)
	{
		return login.createPage(i);
	}

	@Override
	public void a(Object obj)
	{
	}

	@Override
	public int c()
	{
		return -2;
	}

	@Override
	public boolean a(View view, Object obj)
	{
		return view == (LinearLayout)obj;
	}

	@Override
	public int a()
	{
		return login.currentIndex;
	}
}

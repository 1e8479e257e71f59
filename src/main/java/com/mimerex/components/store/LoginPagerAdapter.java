package com.mimerex.components.store;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

final class LoginPagerAdapter extends PagerAdapter
{

	final StoreLogin login;

	public LoginPagerAdapter(StoreLogin storelogin1)
	{
		login = storelogin1;
	}

	@Override
	public Object instantiateItem(View view, int i)
	{
		return login.createPage(i);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object obj)
	{
	}

	@Override
	public int getItemPosition(Object object)
	{
		return -2;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj)
	{
		return view == (LinearLayout)obj;
	}

	@Override
	public int getCount()
	{
		return login.currentIndex;
	}
}

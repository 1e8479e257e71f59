/*
 * Pager adapter for the login screen. StoreLogin.createPage builds the pages, and the login's
 * currentIndex gives the page count.
 */
package com.mimerex.components.store;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class LoginPagerAdapter extends PagerAdapter
{

	final StoreLogin login;

	public LoginPagerAdapter(StoreLogin login)
	{
		this.login = login;
	}

	@Override
	public Object instantiateItem(View view, int position)
	{
		return login.createPage(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object obj)
	{
	}

	@Override
	public int getItemPosition(Object object)
	{
		// Returning POSITION_NONE makes the pager treat every page as changed and rebuild it on
		// notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj)
	{
		return view == obj;
	}

	@Override
	public int getCount()
	{
		// If currentIndex is 0, no page is shown.
		return login.currentIndex;
	}
}

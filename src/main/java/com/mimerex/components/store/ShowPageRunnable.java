package com.mimerex.components.store;

import android.view.View;
import android.widget.LinearLayout;

final class ShowPageRunnable
	implements Runnable
{

	final StoreLogin login;
	private final int index;

	ShowPageRunnable(StoreLogin storelogin1, int i)
	{
		login = storelogin1;
		index = i;
	}

	@Override
	final public void run()
	{
		login.pager.removeAllViews();
		StoreLogin storelogin = login;
		LinearLayout linearlayout = login.pager;
		View view = (View)storelogin.createPage(index);
		login.pager.addView(view);
	}
}

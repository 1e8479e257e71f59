/*
 * Replaces whatever the login pager shows with a newly built page at the given index. It adds the
 * view directly instead of going through the adapter.
 */
package com.mimerex.components.store;

import android.view.View;

final class ShowPageRunnable
	implements Runnable
{

	final StoreLogin login;
	private final int index;

	ShowPageRunnable(StoreLogin login, int index)
	{
		this.login = login;
		this.index = index;
	}

	@Override
	final public void run()
	{
		login.pager.removeAllViews();
		View view = (View)login.createPage(index);
		login.pager.addView(view);
	}
}

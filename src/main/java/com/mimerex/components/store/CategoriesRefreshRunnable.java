/*
 * Notifies the category list's adapter, reached through callback.parent, so its rows rebind; as a
 * Runnable it can be posted to the UI thread.
 */
package com.mimerex.components.store;

final class CategoriesRefreshRunnable implements Runnable
{
	final CategoriesCallback callback;

	CategoriesRefreshRunnable(CategoriesCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		callback.parent.adapter.notifyDataSetChanged();
	}
}

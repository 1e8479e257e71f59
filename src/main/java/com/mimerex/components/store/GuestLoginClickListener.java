/*
 * Every click calls openNextPage on the StoreLogin given at construction, whatever view was
 * clicked.
 */
package com.mimerex.components.store;

import android.view.View;

final class GuestLoginClickListener
	implements android.view.View.OnClickListener
{

	final StoreLogin login;

	GuestLoginClickListener(StoreLogin login)
	{
		this.login = login;
	}

	@Override
	final public void onClick(View view)
	{
		login.openNextPage();
	}
}

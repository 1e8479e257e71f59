/*
 * Every click moves the StoreLogin to its page at index 1, with animation, whatever view was
 * clicked.
 */
package com.mimerex.components.store;

import android.view.View;

final class ShowSignInClickListener
	implements android.view.View.OnClickListener
{

	final StoreLogin login;

	ShowSignInClickListener(StoreLogin login)
	{
		this.login = login;
	}

	@Override
	final public void onClick(View view)
	{
		login.setCurrentItem(1, true);
	}
}

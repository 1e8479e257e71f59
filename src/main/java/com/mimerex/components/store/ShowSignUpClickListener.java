/*
 * Every click moves the StoreLogin to its page at index 0, with animation, whatever view was
 * clicked.
 */
package com.mimerex.components.store;

import android.view.View;

final class ShowSignUpClickListener
	implements android.view.View.OnClickListener
{

	final StoreLogin login;

	ShowSignUpClickListener(StoreLogin login)
	{
		this.login = login;
	}

	@Override
	final public void onClick(View view)
	{
		login.setCurrentItem(0, true);
	}
}

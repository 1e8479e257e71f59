package com.mimerex.components.store;

import android.view.View;

import com.mimerex.StringIds;

final class LoginSubmitListener
	implements android.view.View.OnClickListener
{

	final StoreLogin login;

	LoginSubmitListener(StoreLogin storelogin1)
	{
		login = storelogin1;
	}

	@Override
	final public void onClick(View view)
	{
		String s = StoreLogin.getSignInEmail(login);
		String s1 = ((StoreLogin) (login)).passwordField.getText().toString();
		if(s.length() <= 0 || s1.length() <= 0)
		{
			login.page.showMessage(login.page.getString(StringIds.fill_form_please));
			return;
		}
		s1 = StoreBasket.encodeWithKey(s1, login.page);
		StoreLogin.loginWithWaiting(login, s, s1);
	}
}

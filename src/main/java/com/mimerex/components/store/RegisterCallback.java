package com.mimerex.components.store;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.download.ResponseListener;

final class RegisterCallback
	implements ResponseListener
{

	final StoreLogin login;

	RegisterCallback(StoreLogin storelogin1)
	{
		login = storelogin1;
	}

	@Override
	final public void onResponse(HttpRequestTask hrt, String s)
	{
		hrt.dismissDialog();
		s = StoreBasket.encodeWithKey(login.passwordInput.getText().toString(), login.page);
		StoreLogin.loginWithWaiting(login, StoreLogin.getSignUpEmail(login), s);
	}
}

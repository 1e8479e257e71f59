/*
 * After the sign-up request returns, logs in with the sign-up email and the encoded sign-up
 * password, whatever the response body holds.
 */
package com.mimerex.components.store;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.download.ResponseListener;

final class RegisterCallback
	implements ResponseListener
{

	final StoreLogin login;

	RegisterCallback(StoreLogin login)
	{
		this.login = login;
	}

	@Override
	final public void onResponse(HttpRequestTask task, String body)
	{
		task.dismissDialog();
		// Encoded the same way as in LoginSubmitListener, so LoginCallback compares the stored
		// password with one in the same form.
		String password = StoreBasket.encodeWithKey(login.passwordInput.getText().toString(), login.page);
		StoreLogin.loginWithWaiting(login, StoreLogin.getSignUpEmail(login), password);
	}
}

/*
 * Checks the sign-in form and starts a login with the encoded password.
 */
package com.mimerex.components.store;

import android.view.View;

import com.mimerex.StringIds;

final class LoginSubmitListener
	implements android.view.View.OnClickListener
{

	final StoreLogin login;

	LoginSubmitListener(StoreLogin login)
	{
		this.login = login;
	}

	@Override
	final public void onClick(View view)
	{
		String email = StoreLogin.getSignInEmail(login);
		String password = login.passwordField.getText().toString();
		// Both fields must be non-empty. Otherwise a fill-the-form message appears and no request
		// is sent.
		if(email.length() <= 0 || password.length() <= 0)
		{
			login.page.showMessage(login.page.getString(StringIds.fill_form_please));
			return;
		}
		// Encoding here puts the password in the same form that LoginCallback compares and saves.
		password = StoreBasket.encodeWithKey(password, login.page);
		StoreLogin.loginWithWaiting(login, email, password);
	}
}

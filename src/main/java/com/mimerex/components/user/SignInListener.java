/*
 * Sends the sign-in form to LoginView.login with errors shown. The typed password is hashed with
 * MD5 first, so it matches the form that is stored and compared.
 */
package com.mimerex.components.user;

import android.view.View;

import com.welrivo.utils.misc.Converter;

final class SignInListener implements View.OnClickListener {
	final LoginView view;

	SignInListener(LoginView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {

		String userName = view.loginEmailEdit.getText().toString();
		String password = Converter.md5(view.loginPasswordEdit.getText()
				.toString());

		view.login(userName, password, true);
	}
}

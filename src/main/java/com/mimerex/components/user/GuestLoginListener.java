/*
 * A tap goes straight to LoginView.applyKey, the same step OfflineLoginRunnable takes after an
 * offline sign-in.
 */
package com.mimerex.components.user;

import android.view.View;

/**
 * Goes on to the "key" page without an account.
 */
final class GuestLoginListener implements View.OnClickListener {
	final LoginView view;

	GuestLoginListener(LoginView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.applyKey();
	}
}

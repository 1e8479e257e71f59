/*
 * Moves the LoginView pager to page 0 without touching its adapter or the saved settings.
 */
package com.mimerex.components.user;

import android.view.View;

/**
 * Turns the pager back to the sign-in page.
 */
final class ShowSignInListener implements View.OnClickListener {
	final LoginView view;

	ShowSignInListener(LoginView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.pager.setCurrentItem(0);
	}
}

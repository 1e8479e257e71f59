/*
 * Moves the pager to page 1, the same page ActivationPromptRunnable turns to once an account
 * exists.
 */
package com.mimerex.components.user;

import android.view.View;

/**
 * Turns the pager to the sign-up page.
 */
final class ShowSignUpListener implements View.OnClickListener {
	final LoginView view;

	ShowSignUpListener(LoginView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.pager.setCurrentItem(1);
	}
}

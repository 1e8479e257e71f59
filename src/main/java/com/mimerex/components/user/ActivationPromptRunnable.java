/*
 * Runs after sign-up succeeds and moves the LoginView, reached through handler.signUpClick, to its
 * second page.
 */
package com.mimerex.components.user;

/**
 * The account is created: the second page becomes the activation page and shows.
 */
final class ActivationPromptRunnable implements Runnable {
	final SignUpResponseHandler handler;

	ActivationPromptRunnable(SignUpResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		LoginView view = handler.signUpClick.loginView;
		// The adapter is refreshed before the turn, so page 1 is already the activation page when
		// it shows.
		view.pagerAdapter.notifyDataSetChanged();
		view.pager.setCurrentItem(1);
	}
}

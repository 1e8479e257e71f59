/*
 * When the automatic sign-in fails, shows the pager of the LoginView reached through the
 * LoginCallback.
 */
package com.mimerex.components.user;

/**
 * The automatic sign-in failed: the sign-in pages show.
 */
final class LoginFailureRunnable implements Runnable {
	final LoginCallback callback;

	LoginFailureRunnable(LoginCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.view.showPager();
	}
}

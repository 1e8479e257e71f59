/*
 * Calls applyKey on the LoginCallback's LoginView, as GuestLoginListener does on a tap.
 */
package com.mimerex.components.user;

/**
 * Signed in offline with the saved credentials: the "key" page opens.
 */
final class OfflineLoginRunnable implements Runnable {
	final LoginCallback callback;

	OfflineLoginRunnable(LoginCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.view.applyKey();
	}
}

/*
 * Switches the sign-up view's container to the default form; it is posted to the UI thread after a
 * successful sign-up.
 */
package com.mimerex.components.announcement;

final class ShowMainRunnable implements Runnable {
	ShowMainRunnable(SignUpView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.container.showDefault();
	}

	final SignUpView owner;
}

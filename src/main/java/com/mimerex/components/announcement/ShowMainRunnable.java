package com.mimerex.components.announcement;

final class ShowMainRunnable implements Runnable {
	ShowMainRunnable(SignUpView d) {
		this.owner = d;
	}

	@Override
	public final void run() {
		this.owner.container.showDefault();
	}

	final SignUpView owner;
}

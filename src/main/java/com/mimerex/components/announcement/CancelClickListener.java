/*
 * Sends a sign-up view back to the login screen by asking its container to show the login view.
 */
package com.mimerex.components.announcement;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	CancelClickListener(SignUpView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.container.showLogin();
	}

	final SignUpView owner;
}

package com.mimerex.components.announcement;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	CancelClickListener(SignUpView d) {
		this.owner = d;
	}

	@Override
	public final void onClick(View v) {
		this.owner.container.showLogin();
	}

	final SignUpView owner;
}

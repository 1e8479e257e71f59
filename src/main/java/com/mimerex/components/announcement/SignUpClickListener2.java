package com.mimerex.components.announcement;

import android.view.View;

final class SignUpClickListener2 implements View.OnClickListener {
	final AnnouncementView owner;
	
	SignUpClickListener2(AnnouncementView announcementView) {
		this.owner = announcementView;
	}

	@Override
	public final void onClick(View view) {
		owner.listener.showSignUp();
	}
}

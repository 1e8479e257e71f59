/*
 * A tap shows the sign-up view of the owning AnnouncementView's container.
 */
package com.mimerex.components.announcement;

import android.view.View;

final class ShowSignUpClickListener implements View.OnClickListener {
	final AnnouncementView owner;
	
	ShowSignUpClickListener(AnnouncementView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.container.showSignUp();
	}
}

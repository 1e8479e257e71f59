/*
 * Opens the license text when that part of the agreement message is tapped, by handing LinkOpener
 * the sign-up view's link with accept.html appended.
 */
package com.mimerex.components.announcement;

import android.view.View;

import com.welrivo.utils.links.LinkOpener;

final class OpenLicenseListener implements View.OnClickListener {
	OpenLicenseListener(SignUpView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		LinkOpener.open(
				new StringBuilder(String.valueOf(this.owner.link)).append(
						"accept.html").toString(), this.owner.page);
	}

	final SignUpView owner;
}

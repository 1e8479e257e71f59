/*
 * Opens the link stored under the "acceptLicense" attribute of the parent login view when the
 * license text is tapped.
 */
package com.mimerex.components.user;

import android.view.View;

import com.welrivo.utils.links.LinkOpener;
import com.mimerex.json.ResourceUtils;

final class AcceptLicenseListener implements View.OnClickListener {
	final LoginView view;

	AcceptLicenseListener(LoginView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// A missing attribute gives an empty link, which is still passed to LinkOpener.
		LinkOpener.open(ResourceUtils.optString(
				view.attributes, "acceptLicense", ""),
				view.activity);
	}
}

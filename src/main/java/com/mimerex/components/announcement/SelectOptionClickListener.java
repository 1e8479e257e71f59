/*
 * Opens the category picker for the form's link; the choice comes back through
 * OptionSelectedListener, which fills the category button.
 */
package com.mimerex.components.announcement;

import android.view.View;

final class SelectOptionClickListener implements View.OnClickListener {
	final AnnouncementForm form;

	SelectOptionClickListener(AnnouncementForm form) {
		this.form = form;
	}

	@Override
	public final void onClick(View view) {
		new CategoryDialog(form.activity, form.link,
				new OptionSelectedListener(this)).show();
	}
}

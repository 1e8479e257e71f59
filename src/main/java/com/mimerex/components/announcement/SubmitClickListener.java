/*
 * Checks the announcement form before sending. The title, description and category must be
 * non-empty and at least one picked image must be in imagesContainer; otherwise a fill-the-form
 * message is shown.
 */
package com.mimerex.components.announcement;

import android.view.View;

import com.mimerex.StringIds;

final class SubmitClickListener implements View.OnClickListener {
	final AnnouncementForm form;

	SubmitClickListener(AnnouncementForm form) {
		this.form = form;
	}

	@Override
	public final void onClick(View view) {
		String description = this.form.descriptionInput.getText().toString();
		String title = this.form.titleInput.getText().toString();
		String category = "";
		// The category id is the button's tag, set by OptionSelectedListener; without a choice it
		// stays empty and blocks submission.
		if (this.form.categoryButton.getTag() != null)
			category = this.form.categoryButton.getTag().toString();
		if ((description.length() <= 0) || (title.length() <= 0)
				|| (category.length() <= 0)
				|| (this.form.imagesContainer.getChildCount() <= 0)) {
			this.form.activity.showMessage(this.form.activity
					.getString(StringIds.fill_form_please));

		} else {
			AnnouncementForm.sendAnnouncement(this.form);
		}
	}
}

/*
 * Opens the photo chooser for the form after first registering the form's result handler on the
 * activity, so the camera, gallery and crop results reach it.
 */
package com.mimerex.components.announcement;

import android.view.View;

final class PhotoPickClickListener implements View.OnClickListener {
	final AnnouncementForm form;

	PhotoPickClickListener(AnnouncementForm form) {
		this.form = form;
	}

	@Override
	public final void onClick(View view) {
		this.form.activity.resultListener = this.form.resultHandler;
		this.form.photoChooser = new PhotoChooserDialog(this.form, this.form.activity);
		this.form.photoChooser.show();
	}
}

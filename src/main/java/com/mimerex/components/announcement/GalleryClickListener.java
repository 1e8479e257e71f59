/*
 * Opens the system image picker with request code 1 for the announcement form. It first clears
 * fileUri and the "image_capture_saved" path, so a later crop result finds no camera file left
 * from an earlier capture to delete.
 */
package com.mimerex.components.announcement;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.welrivo.utils.database.SettingsTable;

final class GalleryClickListener implements View.OnClickListener {
	final AnnouncementForm form;

	GalleryClickListener(AnnouncementForm form) {
		this.form = form;
	}

	@Override
	public final void onClick(View view) {
		if (form.photoChooser != null)
			this.form.photoChooser.dismiss();
		form.fileUri = null;
		SettingsTable.getInstance(form.activity).putString(
				"image_capture_saved", "");
		Intent intent = new Intent();
		intent.setAction("android.intent.action.PICK");
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		form.activity.startActivityForResult(intent, 1);
	}
}

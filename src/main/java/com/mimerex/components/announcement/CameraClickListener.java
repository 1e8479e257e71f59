/*
 * Launches the camera to capture the announcement photo into a new file on external storage, with
 * request code 2, which ActivityResultHandler handles.
 */
package com.mimerex.components.announcement;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.welrivo.utils.database.SettingsTable;

import java.io.File;

final class CameraClickListener implements View.OnClickListener {
	final AnnouncementForm form;

	CameraClickListener(AnnouncementForm form) {
		this.form = form;
	}

	@Override
	public final void onClick(View view) {
		if (this.form.photoChooser != null)
			this.form.photoChooser.dismiss();
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// The file name includes the current time in milliseconds, so each capture gets a fresh
		// file; its path is also saved under "image_capture_saved" so the crop step can delete it
		// afterwards.
		form.fileUri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), "tmp_contact_"
				+ String.valueOf(System.currentTimeMillis()) + ".jpg"));
		SettingsTable.getInstance(form.activity).putString(
				"image_capture_saved", form.fileUri.getPath());
		intent.putExtra("output", form.fileUri);
		// If no camera app can take the Intent, the click does nothing more, leaving fileUri and
		// the saved path set.
		try {
			intent.putExtra("return-data", true);
			form.activity.startActivityForResult(intent, 2);
		} catch (ActivityNotFoundException e) {
			// Do nothing for now
		}
	}
}

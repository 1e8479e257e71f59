/*
 * Routes results from the camera, gallery and crop activities back into AnnouncementForm, choosing
 * a branch by request code. Each branch ends in one of two ways: it starts a crop on a file path,
 * whose result comes back here later, or it sets form.pickedImage and calls addPickedImage. The
 * settings key "image_capture_saved" is shared with CameraClickListener and GalleryClickListener.
 * Capture records its output path there, and the crop branches delete that file and reset the key
 * to empty. Results other than RESULT_OK are ignored.
 */
package com.mimerex.components.announcement;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.misc.BitmapLoader;
import com.mimerex.StringIds;
import com.mimerex.ViewEventListener;
import com.soundcloud.android.crop.Crop;

import java.io.File;

final class ActivityResultHandler implements ViewEventListener {
	final AnnouncementForm form;

	ActivityResultHandler(AnnouncementForm form) {
		this.form = form;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == Crop.REQUEST_CROP) {
				String savedPath = SettingsTable.getInstance(
						this.form.activity).getString(
						"image_capture_saved"); // delete image, if
													// not exists then
													// skip
				File file = new File(savedPath);
				if (file.exists())
					file.delete();
				SettingsTable.getInstance(this.form.activity)
						.putString("image_capture_saved", "");
				// The cropped bitmap is always read from the fixed crop file, not from the result
				// Intent.
				this.form.pickedImage = AnnouncementForm.loadBitmap(AnnouncementForm.getCropFile()
						.getAbsolutePath());
				this.form.addPickedImage();
				return;
			}

			if (requestCode == 1) { // request from gallery
				String filePath = null;
				// The file path is looked up through the MediaStore DATA column; any exception
				// here, such as one from a null cursor, leaves filePath null.
				try {
					Uri selectedImage = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = form.activity
							.getContentResolver()
							.query(selectedImage, filePathColumn, null,
									null, null);
					cursor.moveToFirst();
					int columnIndex = cursor
							.getColumnIndex(filePathColumn[0]);
					filePath = cursor.getString(columnIndex);
					cursor.close();
				} catch (Exception e) {
				}

				String path = data.getData().getPath();
				form.fileUri = Uri.fromFile(new File(path));
				SettingsTable.getInstance(
						form.activity).putString(
						"image_capture_saved",
						""); // the picked image is the user's own:
									// nothing to delete after the crop
				Bundle extras = data.getExtras();

				// With no path but with extras, the returned thumbnail is used as is; a non-empty
				// path is cropped instead and the image arrives in a later result; anything else
				// shows an error and adds nothing.
				if ((extras != null) && (filePath == null)) {

					this.form.pickedImage = extras
							.getParcelable("data");
				} else if ((filePath != null) && (filePath.length() > 0)) {
					form.startCrop(filePath);
					return;

				} else {
					form.activity.showMessage(form.activity
							.getString(StringIds.an_error));
					return;
				}
				this.form.addPickedImage();
				return;
			}

			if (requestCode == 2) { // request from camera

				// The photo is at the output path chosen before capture; if fileUri is null
				// nothing happens.
				if (form.fileUri != null) {
					this.form.pickedImage = BitmapLoader
							.loadFromFile(form.fileUri.getPath());

					form.startCrop(this.form.fileUri.getPath());
				}
				return;
			}

			// This branch prefers a bitmap in the result extras and falls back to the crop file.
			if (requestCode == 2014) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					this.form.pickedImage = extras
							.getParcelable("data");
				} else {
					String cropPath = AnnouncementForm.getCropFile().getPath();
					form.pickedImage = AnnouncementForm.loadBitmap(cropPath);
				}
				Bitmap bitmap = this.form.pickedImage;
				String savedPath = SettingsTable.getInstance(this.form.activity)
						.getString("image_capture_saved");
				if ((savedPath != null) && (savedPath.length() > 0))
					this.form.fileUri = Uri.fromFile(new File(savedPath));
				File file = new File(savedPath);
				if (file.exists())
					file.delete();
				SettingsTable.getInstance(
						form.activity).putString(
						"image_capture_saved", "");
				this.form.pickedImage = bitmap;
				// Whenever any bitmap was found, it is replaced by the crop file's contents; a
				// null bitmap is passed to addPickedImage unchanged.
				if (bitmap != null)
					this.form.pickedImage = AnnouncementForm.loadBitmap(AnnouncementForm.getCropFile()
							.getAbsolutePath());
				this.form.addPickedImage();
			}

		}
	}
}

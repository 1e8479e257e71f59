/*
 * Small untitled dialog that offers the camera or the gallery as the source of the announcement
 * photo. Its buttons use the form's shared listeners, which dismiss this dialog through
 * form.photoChooser before starting the chosen activity.
 */
package com.mimerex.components.announcement;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;

final class PhotoChooserDialog extends Dialog {
	final AnnouncementForm form;
	private Button cameraButton;
	private Button galleryButton;

	public PhotoChooserDialog(AnnouncementForm form, Context context) {
		super(context);
		this.form = form;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(LayoutIds.take_a_photo_form);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		cameraButton = (Button) findViewById(ResourceIds.btnCamera);
		galleryButton = (Button) findViewById(ResourceIds.btnGallery);
		// Text inside the llPhotoTake layout gets the app typeface and the base text size scaled
		// by the form's density.
		ScreenUtils.applyFont(
				(ViewGroup) findViewById(ResourceIds.llPhotoTake),
				ScreenUtils.getTypeface(this.form.activity),
				ScreenUtils.baseTextSize * this.form.density);
		galleryButton.setOnClickListener(this.form.galleryClickListener);
		cameraButton.setOnClickListener(this.form.cameraClickListener);
		// Tapping outside closes the dialog without starting either activity.
		setCanceledOnTouchOutside(true);
	}
}

/*
 * Sets the bitmap on the ImageView of its ImageLoadTask, and runs on the UI thread when posted
 * with runOnUiThread.
 */
package com.welrivo.utils.image;

import android.graphics.Bitmap;

final class ImageSetter implements Runnable {

	private final Bitmap bitmap;
	final ImageLoadTask task;
	
	ImageSetter(ImageLoadTask task, Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}
	
	@Override
	public final void run() {
		task.imageView.setImageBitmap(bitmap);
	}
}

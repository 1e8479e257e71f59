/*
 * A runnable bound to one image view and one position. When run, it looks in the owner's
 * fullImageCache under the boxed position and either shows the cached bitmap at once or starts a
 * FullImageLoadTask for that view and position.
 */
package com.welrivo.UI.widget.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows the larger decode of one position: from the cache, or by starting its load.
 */
final class RealSizeImageRunnable implements Runnable {

	final AlbumePagerView owner;
	private ImageView imageView;
	private int position;

	RealSizeImageRunnable(AlbumePagerView albumePagerView, ImageView imageView, int position) {
		owner = albumePagerView;
		this.imageView = imageView;
		this.position = position;
	}

	@Override
	public final void run() {
		Bitmap bitmap = (Bitmap) owner.fullImageCache.get(Integer.valueOf(position));
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
		else
			new FullImageLoadTask(owner, position, imageView).execute(new String[]{""});
	}
}

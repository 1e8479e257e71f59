/*
 * Loads a bitmap from a URL in the background, checking a small cache first, and posts it through
 * ImageSetter to the given ImageView on the UI thread.
 */
package com.welrivo.utils.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.welrivo.utils.misc.BitmapLoader;

public final class ImageLoadTask extends AsyncTask {
	
	ImageView imageView;
	/**
	 * Each task builds its own cache, which holds up to 50 entries.
	 */
	private LruCache cache = new LruCache(50);
	private Activity activity;
	private String url;
	
	public ImageLoadTask(Activity activity, ImageView imageView, String url) {
		this.activity = activity;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		Bitmap bm;
		
		if (cache.get(url) == null) {
			bm = BitmapLoader.loadFromUrl(url);
			// LruCache does not accept null values
			if (bm != null)
				cache.put(url, bm);
		}
		else
			bm = (Bitmap)cache.get(url);
		
		// A null bitmap from a failed load is still posted and set on the view.
		activity.runOnUiThread(new ImageSetter(this, bm));
		
		return null;
	}
}

/*
 * Loads the larger version of one page's image in the background, bounded to about 500x500 by
 * decodeSampledBitmap and reused through the owner's fullImageCache keyed by position.
 * ThumbnailLoadTask starts it, and when it finishes it replaces the thumbnail in the same
 * ImageView.
 */
package com.welrivo.UI.widget.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

final class FullImageLoadTask extends AsyncTask
{
	final AlbumePagerView owner;
	private int position;
	private ImageView imageView;

	public FullImageLoadTask(AlbumePagerView albumePagerView, int position, ImageView imageView)
	{
		owner = albumePagerView;
		this.position = position;
		this.imageView = imageView;
	}

	@Override
	protected final Object doInBackground(Object[] params) 
	{
		Object data = owner.fullImageCache.get(Integer.valueOf(position));
		if(data == null){
			data = owner.decodeSampledBitmap(((PageItem)owner.pageItems.get(position)).imagePath, 500, 500);
			// LruCache does not accept null values
			if (data != null) {
				owner.fullImageCache.put(Integer.valueOf(position), data);
			}
		}
		return data;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		Bitmap realSize = (Bitmap)result;
		// onPostExecute runs on the UI thread, so the view can be changed here.
		imageView.setImageBitmap(realSize);
		super.onPostExecute(realSize);
	}
}

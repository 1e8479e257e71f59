/*
 * Fills one pager page in two steps: first a small image, then the larger one. In the background
 * it takes the thumbnail from the owner's thumbnailCache or decodes it bounded to 100x100. On the
 * UI thread it caches and shows the thumbnail, then starts a FullImageLoadTask unless the full
 * image is already cached.
 */
package com.welrivo.UI.widget.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

final class ThumbnailLoadTask extends AsyncTask
{
	final AlbumePagerView owner;
	private int position;
	private ImageView imageView;

	public ThumbnailLoadTask(AlbumePagerView albumePagerView, int position, ImageView imageView)
	{
		this.owner = albumePagerView;
		this.position = position;
		this.imageView = imageView;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		Bitmap thumb = (Bitmap) owner.thumbnailCache.get(Integer.valueOf(position));
		if (thumb == null)
		{
			thumb = owner.decodeSampledBitmap(((PageItem) owner.pageItems.get(position)).imagePath, 100, 100);
			
		}
		return thumb;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		Bitmap thumb = (Bitmap) result;
		// LruCache does not accept null values
		if (thumb != null) {
			// On a cache hit this put stores the same bitmap again, which only marks it as most
			// recently used.
			owner.thumbnailCache.put(Integer.valueOf(position), thumb);
		}
		imageView.setImageBitmap(thumb);
		Object fullImage = owner.fullImageCache.get(Integer.valueOf(position));
		if(fullImage == null){
			// The string argument is ignored; the task works from its position and view.
			new FullImageLoadTask(owner, position, imageView).execute(new String[]{""});
		}
		super.onPostExecute(fullImage);
	}
}

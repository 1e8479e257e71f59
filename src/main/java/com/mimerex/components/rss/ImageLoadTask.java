/*
 * Loads one row's image for RSSAdapter off the UI thread. The constructor shows the row's progress
 * wheel, and doInBackground fetches the bitmap from the URL. Back on the UI thread, onPostExecute
 * records the bitmap in the adapter's memory map and disk cache and puts it in the ImageView.
 */
package com.mimerex.components.rss;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.welrivo.utils.misc.BitmapLoader;
import com.mimerex.DrawableIds;

final class ImageLoadTask extends AsyncTask<Object, Integer, Object> {

    private ImageView imageView;
    public String url;
    final RSSAdapter adapter;
    private int position;
    private ProgressWheel progressWheel;

    public ImageLoadTask(RSSAdapter adapter, ImageView imageView, String url,
            ProgressWheel p, int position) {
        super();
        this.adapter = adapter;
        this.imageView = imageView;
        this.url = url;
        this.progressWheel = p;
        this.position = position;
        progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return BitmapLoader.loadFromUrl(url);
    }

    @Override
    protected final void onPostExecute(Object result) {

        Bitmap bitmap = (Bitmap) result;
        super.onPostExecute(bitmap);
        // Keyed by list position, the key RSSAdapter.getView checks before starting another task.
        // A null result is stored too, and the disk save runs on its own thread.
        adapter.bitmapHashMap.put(position, bitmap);
        adapter.saveImageInCache(position, bitmap);
        LinearLayout.LayoutParams lp = adapter.getLayoutParam();
        imageView.setLayoutParams(lp);
        progressWheel.setVisibility(View.GONE);
        // When there is no bitmap, the default RSS drawable is set as the background instead.
        if (bitmap == null) {
            imageView.setBackgroundDrawable(adapter.context.getResources().getDrawable(DrawableIds.rss));
        } else {
            imageView.setImageBitmap(bitmap);
        }

    }

}

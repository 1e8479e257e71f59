package com.mimerex.components.travel;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.welrivo.utils.misc.BitmapLoader;
import com.mimerex.components.travel.citypick.BitmapPairCallback;

/**
 * An AsyncTask that loads two bitmaps from their URLs in the background and passes both to the
 * callback together.
 */
final class LoadImagesTask extends AsyncTask {

   final FlightListPage page;

   private BitmapPairCallback callback;
   private String firstImageUrl;
   private String secondImageUrl;

   public LoadImagesTask(FlightListPage page, String firstImageUrl, String secondImageUrl,
      BitmapPairCallback callback) {

      this.page = page;

      this.firstImageUrl = firstImageUrl;
      this.secondImageUrl = secondImageUrl;
      this.callback = callback;
   }

   @Override
   protected final Object doInBackground(Object... arg0) {

      // The second load starts only after the first one finishes.
      Bitmap first = BitmapLoader.loadFromUrl(firstImageUrl);
      Bitmap second = BitmapLoader.loadFromUrl(secondImageUrl);

      // The callback runs on the background thread, so it must not touch views directly.
      this.callback.onBitmapsReady(first, second);

      return null;
   }
}

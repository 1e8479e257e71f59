/*
 * Turns the captcha reply into a bitmap and stores it on the PassengerListFragment, which it
 * reaches through the owning SecCodeRequestTask.
 */
package com.mimerex.components.travel;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.network.ResponseListener;
import com.welrivo.utils.misc.BitmapLoader;

/**
 * The captcha of the reservation session: a base64 image, or the address of the image (plain or
 * in an img tag), which is fetched with the session's cookie.
 */
final class SecCodeResponseListener implements ResponseListener {

   final SecCodeRequestTask owner;

   SecCodeResponseListener(SecCodeRequestTask owner) {

      this.owner = owner;
   }

   @Override
   public void onResponse(HttpRequestTask task, String body, String setCookie) {

      // A body that starts with "http" is the address itself, and one that starts with "<img"
      // gives its address through TravelDateDialog.extractImageUrl. Any other body is decoded as
      // base64.
      if (body.startsWith("http") || body.startsWith("<img"))
         owner.owner.captchaBitmap = BitmapLoader.downloadBitmap(
               body.startsWith("http") ? body : TravelDateDialog.extractImageUrl(body), owner.owner.activity);
      else
         owner.owner.captchaBitmap = BitmapLoader.decodeBase64Bitmap(body);
   }
}

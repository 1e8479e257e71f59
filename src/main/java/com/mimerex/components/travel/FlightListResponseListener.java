package com.mimerex.components.travel;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.network.RequestListener;

/**
 * Gets the flight-list reply, closes the request's dialog, and hands the reply and the request to
 * FlightListResponseTask on the UI thread.
 */
final class FlightListResponseListener implements RequestListener {

   final FlightListPage page;

   FlightListResponseListener(FlightListPage page) {
      
      this.page = page;
   }

   @Override
   public final void onComplete(HttpRequestTask task, String response, String url) {
      
      task.dismissDialog();

      // The request is passed along so a retry can rebuild it with the same url, body, type and
      // listener.
      this.page.runOnUiThread(new FlightListResponseTask(this.page, response, task));
   }
}

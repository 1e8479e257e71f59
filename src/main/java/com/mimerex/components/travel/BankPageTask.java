/*
 * Loads the booking reply as UTF-8 HTML into the web view, with bookingUrl as the base so the
 * reply's relative links resolve against it.
 */
package com.mimerex.components.travel;

import android.webkit.WebView;

/**
 * Shows the agency's reply to the booking, the bank's page, in the payment web view.
 */
final class BankPageTask implements Runnable {

   private final WebView webView;

   private final String response;

   BankPageTask(WebView webView, String response) {

      this.webView = webView;
      this.response = response;
   }

   @Override
   public final void run() {

      webView.loadDataWithBaseURL(PaymentFragment.bookingUrl, response, "text/html", "UTF-8", null);
   }
}

package com.mimerex.components.travel;

import android.app.Dialog;

import com.welrivo.UI.widget.dialog.DialogCallback;
import com.welrivo.network.HttpRequestTask;

final class RetryDialogListener implements DialogCallback {

   final FlightListPage page;
   private final HttpRequestTask request;

   RetryDialogListener(FlightListPage page, HttpRequestTask request) {
      
      this.page = page;
      this.request = request;
   }

   @Override
   public void onConfirm(Dialog dialog) {
      
      // Stops the same request before starting it again, then closes the retry dialog.
      request.stop();
      request.start();
      dialog.dismiss();
   }
}

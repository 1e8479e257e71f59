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
      
      // A finished thread cannot start again, so the same request is sent by a new task, then the
      // retry dialog closes.
      new HttpRequestTask(request.url, request.requestBody, request.requestType, request.listener, request.activity).start();
      dialog.dismiss();
   }
}

package com.mimerex.components.travel;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;

import org.json.JSONObject;

/**
 * Receives the reply to the request made when a date cell is tapped. It keeps that cell's flight
 * JSON so a good reply can open the flight list for it.
 */
final class FlightDetailCallback implements ResponseListener {

   final FlightItemClickListener parentListener;
   
   private final JSONObject flight;

   FlightDetailCallback(FlightItemClickListener parentListener, JSONObject flight) {
      
      this.parentListener = parentListener;
      this.flight = flight;
   }

   @Override
   public final void onResponse(HttpRequestTask task, String response) {
      
      // The progress dialog is closed first in both cases.
      task.dismissDialog();
      
      // The reply text is only checked for null. Any non-null reply, even one carrying an error,
      // leads to FlightDetailOpenTask.
      if (response == null)
         parentListener.dialog.page.showMessage(parentListener.dialog.page.getString(StringIds.internet_error));
      else
         parentListener.dialog.page.runOnUiThread(new FlightDetailOpenTask(this, this.flight));
   }
}

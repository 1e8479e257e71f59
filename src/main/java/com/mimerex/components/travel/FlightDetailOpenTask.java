package com.mimerex.components.travel;

import android.content.Intent;

import com.mimerex.AnimationIds;
import com.mimerex.json.ResourceUtils;

import org.json.JSONObject;

/**
 * Run on the UI thread after a date cell's request succeeds. It opens FlightListPage for the
 * tapped cell and passes the cell's "link" value.
 */
final class FlightDetailOpenTask implements Runnable {

   final FlightDetailCallback parentCallback;
   
   private final JSONObject flight;

   FlightDetailOpenTask(FlightDetailCallback callback, JSONObject flight) {
      
      this.parentCallback = callback;
      this.flight = flight;
   }

   @Override
   public final void run() {

      Intent intent = new Intent(parentCallback.parentListener.dialog.page, FlightListPage.class);
      // A flight with no "link" gets an empty string, not a missing extra.
      intent.putExtra("link", ResourceUtils.optString(this.flight, "link", ""));
      parentCallback.parentListener.dialog.page.startActivity(intent);
      // overridePendingTransition has to follow startActivity directly so the slide-up animation
      // applies to this launch.
      parentCallback.parentListener.dialog.page.overridePendingTransition(
         AnimationIds.slide_up_in, 
         AnimationIds.slide_up_out);
   }
}

package com.mimerex.components.travel;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mimerex.ResourceIds;

import org.json.JSONObject;

/**
 * Opens a passenger-list fragment for one flight row when its reserve button is tapped.
 */
final class ReserveClickListener implements View.OnClickListener {

   final FlightListAdapter adapter;
   
   private final JSONObject flight;

   ReserveClickListener(FlightListAdapter adapter, JSONObject flight) {
      
      this.adapter = adapter;
      this.flight = flight;
   }

   @Override
   public final void onClick(View v) {

      FragmentManager fragmentManager =
         adapter.page.getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      // The session id is queryString without its first two characters ("q=").
      String sessionId = adapter.page.queryString.substring(2);
      PassengerListFragment passengerList =
         new PassengerListFragment(adapter.page, fragmentManager,
            adapter.page.backStack, this.flight, sessionId);
      // The fragment is added into the page's container and committed. It is then pushed onto the
      // page's backStack, so the page tracks it alongside the fragment manager.
      transaction.add(ResourceIds.container, passengerList).commit();
      adapter.page.backStack.addElement(passengerList);
   }
}

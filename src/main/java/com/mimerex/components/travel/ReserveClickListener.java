package com.mimerex.components.travel;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mimerex.ResourceIds;

import org.json.JSONObject;

final class ReserveClickListener implements View.OnClickListener {

   final FlightListAdapter adapter;
   
   private final JSONObject flight;

   ReserveClickListener(FlightListAdapter adapter, JSONObject flight) {
      
      this.adapter = adapter;
      this.flight = flight;
   }

   @Override
   public final void onClick(View v) {

      FragmentManager mFragmentManager =
         adapter.page.getSupportFragmentManager();
      FragmentTransaction mFragmentTransaction = mFragmentManager.a();
      // Every tap drops the first two characters of queryString, so repeated taps shorten it
      // again. For example, "&&a=1" becomes "a=1". A string shorter than two characters throws.
      adapter.page.queryString = adapter.page.queryString.substring(2);
      PassengerDetailsFragment PassengerDetails =
         new PassengerDetailsFragment(adapter.page, mFragmentManager,
            adapter.page.backStack, this.flight, adapter.page.queryString);
      mFragmentTransaction.a(ResourceIds.container, PassengerDetails).a();
      // The fragment is pushed onto the page's backStack after the transaction is set up.
      adapter.page.backStack.addElement(PassengerDetails);
   }
}

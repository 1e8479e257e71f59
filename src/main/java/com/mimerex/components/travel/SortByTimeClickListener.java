package com.mimerex.components.travel;

import android.view.View;

import java.util.Collections;

/**
 * Sorts the page's shared flight list by time and redraws it. For example, TimeComparator compares
 * "09:30" as 930.
 */
final class SortByTimeClickListener implements View.OnClickListener {

   final FlightListPage page;

   SortByTimeClickListener(FlightListPage page) {
      
      this.page = page;
   }

   @Override
   public final void onClick(View v) {
      
      Collections.sort(this.page.flightList, new TimeComparator(this.page));
      // The adapter holds the same list, so notifying it is enough to show the new order.
      this.page.adapter.notifyDataSetChanged();
   }
}

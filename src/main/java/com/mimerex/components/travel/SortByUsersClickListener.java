package com.mimerex.components.travel;

import android.view.View;

import java.util.Collections;

/**
 * Sorts the page's shared flight list by user count, with "+" removed, and then redraws it.
 */
final class SortByUsersClickListener implements View.OnClickListener {

   final FlightListPage page;

   SortByUsersClickListener(FlightListPage page) {
      
      this.page = page;
   }

   @Override
   public final void onClick(View v) {
      
      Collections.sort(this.page.flightList, new UsersComparator(this.page));
      // The adapter holds the same list, so notifying it is enough to show the new order.
      this.page.adapter.notifyDataSetChanged();
   }
}

/*
 * When tapped, reorders the FlightListPage's flight list with PriceComparator and tells the
 * adapter, so the rows on screen follow the new order.
 */
package com.mimerex.components.travel;

import android.view.View;

import java.util.Collections;

final class SortByPriceClickListener implements View.OnClickListener {

   final FlightListPage page;

   SortByPriceClickListener(FlightListPage page) {
      
      this.page = page;
   }

   @Override
   public final void onClick(View v) {
      
      // Sorts the page's list in place by price, then redraws the list.
      Collections.sort(this.page.flightList, new PriceComparator(this.page));
      this.page.adapter.notifyDataSetChanged();
   }
}

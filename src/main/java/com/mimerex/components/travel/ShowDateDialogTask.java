/*
 * Posted to the UI thread by AgencyResponseCallback. It builds and shows a TravelDateDialog from
 * the route reply, the two city names, and the agency page's first page, font provider, id and
 * key.
 */
package com.mimerex.components.travel;

final class ShowDateDialogTask implements Runnable {

   final AgencyResponseCallback parentCallback;
   
   private final String response;
   private final String fromCity;
   private final String toCity;

   ShowDateDialogTask(AgencyResponseCallback callback, String response, String fromCity, String toCity) {
      
      this.parentCallback = callback;
      
      this.response = response;
      this.fromCity = fromCity;
      this.toCity = toCity;
   }

   @Override
   public final void run() {
      
      // The dialog is built here, on the UI thread, because its constructor inflates views and
      // sets its adapter.
      new TravelDateDialog(
         this.parentCallback.agencyPage.firstPage, 
            this.response, 
            this.parentCallback.agencyPage.fontProvider, 
            this.fromCity, 
            this.toCity, 
            this.parentCallback.agencyPage.id, 
            this.parentCallback.agencyPage.key).show();
   }
}

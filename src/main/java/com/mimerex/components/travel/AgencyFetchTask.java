/*
 * A Runnable that loads the agency page's url through an ApiRequest, with AgencyFetchCallback
 * delivering the reply to the page.
 */
package com.mimerex.components.travel;

import com.mimerex.download.ApiRequest;

final class AgencyFetchTask implements Runnable {

   final TravelAgencyFirstPage agencyPage;
   
   AgencyFetchTask(TravelAgencyFirstPage page) {
      
      this.agencyPage = page;
   }

   @Override
   public final void run() {
      
      ApiRequest request =
            new ApiRequest(this.agencyPage.url, 
                  0, 
                  agencyPage.firstPage, 
                  new AgencyFetchCallback(this));
      // Called with run(), unlike the start() used for the date-cell request in
      // FlightItemClickListener.
      request.run();
   }
}

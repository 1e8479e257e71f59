package com.mimerex.components.travel;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;

/**
 * Handles the reply to a route request for one pair of city names. A null reply shows the
 * internet-error message. Otherwise it posts ShowDateDialogTask to the UI thread with the reply
 * and both names.
 */
final class AgencyResponseCallback implements ResponseListener {

   final TravelAgencyFirstPage agencyPage;
   
   private final String fromCity;
   
   private final String toCity;

   AgencyResponseCallback(TravelAgencyFirstPage page, String fromCity, String toCity) {
      
      this.agencyPage = page;
      this.fromCity = fromCity;
      this.toCity = toCity;
   }

   @Override
   public final void onResponse(HttpRequestTask task, String response) {
      
      // The progress dialog is closed before either branch, so it never stays open after a failed
      // request.
      task.dismissDialog();

      if (response == null)
         this.agencyPage.firstPage.showMessage(this.agencyPage.firstPage.getString(StringIds.internet_error));
      else
         this.agencyPage.firstPage.runOnUiThread(new ShowDateDialogTask(this, response, fromCity, toCity));
   }
}

/*
 * Receives the reply to the agency-data request built by AgencyFetchTask and passes the raw text,
 * unchecked and possibly null, to the agency page's handleResponse.
 */
package com.mimerex.components.travel;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.download.ResponseListener;

final class AgencyFetchCallback implements ResponseListener {

   final AgencyFetchTask parentTask;

   AgencyFetchCallback(AgencyFetchTask parentTask) {
      
      this.parentTask = parentTask;
   }

   @Override
   public final void onResponse(HttpRequestTask task, String response) {

      // The page is reached through the parent task, which holds the agency page this request was
      // made for.
      TravelAgencyFirstPage.handleResponse(this.parentTask.agencyPage, response);
   }
}

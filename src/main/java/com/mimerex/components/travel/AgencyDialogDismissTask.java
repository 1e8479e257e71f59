/*
 * Runs on the UI thread once the agency page's data is ready. It reveals the page's main layout,
 * closes the loading dialog, and then shows the result for the chosen name.
 */
package com.mimerex.components.travel;

import android.view.View;

import com.mimerex.ResourceIds;

final class AgencyDialogDismissTask implements Runnable {

   final TravelAgencyFirstPage agencyPage;
   
   private final String selectedName;
   
   AgencyDialogDismissTask(TravelAgencyFirstPage page, String selectedName) {
      
      this.agencyPage = page;
      this.selectedName = selectedName;
   }

   @Override
   public final void run() {

      this.agencyPage.firstPage.findViewById(ResourceIds.travel_agency_first_page).
         setVisibility(View.VISIBLE);
      // The dialog is dismissed before the result is shown, so showResult works on a screen that
      // no longer has the loading dialog over it.
      this.agencyPage.loadingDialog.dismiss();
      TravelAgencyFirstPage.showResult(this.agencyPage, this.selectedName);
   }
}

/*
 * Opens a TravelSearchDialog on the agency's first page, using the agency page's font provider, id
 * and key.
 */
package com.mimerex.components.travel;

import android.view.View;

import com.mimerex.components.travel.citypick.TravelSearchDialog;

final class TravelDialogClickListener implements View.OnClickListener {

   final TravelAgencyFirstPage agencyPage;
   
   TravelDialogClickListener(TravelAgencyFirstPage page) {
      
      this.agencyPage = page;
   }

   @Override
   public final void onClick(View v) {

      // A new dialog is built on each tap. The page keeps no reference to it.
      new TravelSearchDialog(
            this.agencyPage.firstPage, 
            this.agencyPage.fontProvider, 
            this.agencyPage.id, 
            this.agencyPage.key).show();
   }
}

package com.mimerex.components.travel;

import android.view.View;

/**
 * Handles taps on agency tag buttons. Each button's tag must be an Integer index; any other type
 * fails the cast, and a null tag fails on unboxing.
 */
final class AgencyTagClickListener implements View.OnClickListener {

   final TravelAgencyFirstPage agencyPage;
   
   AgencyTagClickListener(TravelAgencyFirstPage page) {
      
      this.agencyPage = page;
   }

   @Override
   public final void onClick(View v) {

      // The index is stored on the page before showPath and selectButton run, so both see the new
      // selection.
      this.agencyPage.selectedIndex = (Integer)v.getTag();
      this.agencyPage.showPath(this.agencyPage.selectedIndex);
      this.agencyPage.selectButton(v);
   }
}

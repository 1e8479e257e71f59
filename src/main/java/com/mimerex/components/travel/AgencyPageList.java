/*
 * A holder tied to one agency page that keeps a title and a list of pages.
 */
package com.mimerex.components.travel;

import java.util.LinkedList;

public final class AgencyPageList {

   public LinkedList pages;
   public String title;

   final TravelAgencyFirstPage agencyPage;

   public AgencyPageList(TravelAgencyFirstPage page) {

      this.agencyPage = page;
      // The list starts empty rather than null, so callers can add to it at once.
      this.pages = new LinkedList();
   }
}

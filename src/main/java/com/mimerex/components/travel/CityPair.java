package com.mimerex.components.travel;

/**
 * Holds a from-city and a to-city name, tied to the agency page that made the pair.
 */
final class CityPair {

   public String fromCity;
   public String toCity;

   final TravelAgencyFirstPage agencyPage;

   public CityPair(TravelAgencyFirstPage page, String fromCity, String toCity) {

      this.agencyPage = page;

      this.fromCity = fromCity;
      this.toCity = toCity;
   }
}

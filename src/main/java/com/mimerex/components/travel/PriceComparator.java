package com.mimerex.components.travel;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

final class PriceComparator implements Comparator {

   final FlightListPage page;

   PriceComparator(FlightListPage page) {
      
      this.page = page;
   }

   /**
    * Compare two flights by prices in their JSON objects
    * 
    * @param a
    *            the flight first object
    * @param b
    *            the flight second object
    * 
    * @return {@code 1} if {@code a > b}, {@code -1} if {@code a < b}, and {@code 0} if equal or
    *         either does not parse
    */
   private static int comparePrices(JSONObject a, JSONObject b) {

      try {
         return Integer.valueOf(a.getString("price").replaceAll(",", "")).compareTo(
               Integer.valueOf(b.getString("price").replaceAll(",", "")));

      } catch (NumberFormatException nfe) {
         
         nfe.printStackTrace();
      
      } catch (JSONException jsone) {
      
         jsone.printStackTrace();
      }

      return 0;
   }

   @Override
   public final int compare(Object a, Object b) {
      
      return comparePrices((JSONObject)a, (JSONObject)b);
   }
}

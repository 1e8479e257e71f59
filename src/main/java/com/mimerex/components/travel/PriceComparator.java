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
    * @return {@code 1} if {@code a > b} and {@code -1} otherwise
    */
   private static int comparePrices(JSONObject a, JSONObject b) {

      try {
         if (Integer.valueOf(a.getString("price").replaceAll(",", "")) > 
               Integer.valueOf(b.getString("price").replaceAll(",", "")))
            return 1;
         else
            return -1;

      } catch (NumberFormatException nfe) {
         
         nfe.printStackTrace();
      
      } catch (JSONException jsone) {
      
         jsone.printStackTrace();
      }

      return -1;
   }

   @Override
   public final int compare(Object a, Object b) {
      
      return comparePrices((JSONObject)a, (JSONObject)b);
   }
}

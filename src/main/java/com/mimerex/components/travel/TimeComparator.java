package com.mimerex.components.travel;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

final class TimeComparator implements Comparator {

   final FlightListPage page;

   TimeComparator(FlightListPage page) {
      
      this.page = page;
   }

   /**
    * Compare two flights by their time in their JSON objects
    * 
    * @param a
    *            the flight first object
    * @param b
    *            the flight second object
    * 
    * @return {@code 1} if {@code a > b}, {@code -1} if {@code a < b}, and {@code 0} if equal or
    *         either does not parse
    */
   private static int compareTimes(JSONObject a, JSONObject b) {

      try {

         return Integer.valueOf(a.getString("time").replaceAll(":", "")).compareTo(
               Integer.valueOf(b.getString("time").replaceAll(":", "")));

      } catch (NumberFormatException nfe) {
         
         nfe.printStackTrace();
      
      } catch (JSONException jsone) {
      
         jsone.printStackTrace();
      }

      return 0;
   }

   @Override
   public final int compare(Object a, Object b) {
      
      return compareTimes((JSONObject)a, (JSONObject)b);
   }
}

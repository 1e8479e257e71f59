package com.mimerex.components.travel;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

final class UsersComparator implements Comparator {

   final FlightListPage page;

   UsersComparator(FlightListPage page) {
      
      this.page = page;
   }

   /**
    * Compare two flights by their reserved users in their JSON objects
    * 
    * @param a
    *            the flight first object
    * @param b
    *            the flight second object
    * 
    * @return {@code 1} if {@code a > b} and {@code -1} otherwise
    */
   private static int compareUsers(JSONObject a, JSONObject b) {

      try {
         
         if (Integer.valueOf(a.getString("user").replace("+", "")) > 
               Integer.valueOf(b.getString("user").replace("+", "")))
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
      
      return compareUsers((JSONObject)a, (JSONObject)b);
   }
}

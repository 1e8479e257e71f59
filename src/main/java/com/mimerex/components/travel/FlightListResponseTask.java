package com.mimerex.components.travel;

import android.widget.Button;
import android.widget.ListView;

import com.welrivo.UI.widget.dialog.ConfirmDialog;
import com.welrivo.network.HttpRequestTask;
import com.mimerex.ResourceIds;
import com.mimerex.StringIds;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Applies a flight-list reply on FlightListPage's UI thread. A reply containing "ServiceError"
 * opens a confirm dialog, whose RetryDialogListener resends the same request. Otherwise it binds
 * the list and the three sort buttons, parses the reply into page.flightArray and page.flightList,
 * and sets a FlightListAdapter over that shared list.
 */
final class FlightListResponseTask implements Runnable {

   final FlightListPage page;

   private final String response;

   private final HttpRequestTask request;

   FlightListResponseTask(FlightListPage page, String response, HttpRequestTask request) {
      
      this.page = page;
      this.response = response;
      this.request = request;
   }

   @Override
   public final void run() {

      // Any occurrence of "ServiceError" anywhere in the text counts as a failure. The reply is
      // not parsed first.
      if (response.contains("ServiceError")) {

         ConfirmDialog dialog =
            new ConfirmDialog(page, page.getString(StringIds.error_recieving_data),
               page.getString(StringIds.error_recieving_data), new RetryDialogListener(page, request));
         dialog.show();

      } else {

         page.listView = (ListView)page.findViewById(ResourceIds.flight_list);
         page.priceTabButton = (Button)page.findViewById(ResourceIds.asPrice);
         page.usersTabButton = (Button)page.findViewById(ResourceIds.asUsers);
         page.timeTabButton = (Button)page.findViewById(ResourceIds.asTime);
         
         // The sort listeners are page fields, so each tab button gets the same listener instance
         // on every reply.
         page.priceTabButton.setOnClickListener(page.sortByPriceListener);
         page.usersTabButton.setOnClickListener(page.sortByUsersListener);
         page.timeTabButton.setOnClickListener(page.sortByTimeListener);

         try {
            // If the JSONArray fails to parse, neither field changes. If only parseFlights fails,
            // flightArray is new but flightList keeps its earlier value.
            page.flightArray = new JSONArray(response);
            page.flightList = FlightListPage.parseFlights(page.flightArray);
         } catch (JSONException e) {
         }

         // The adapter gets page.flightList itself, which lets the sort listeners reorder the rows
         // in place.
         page.adapter = new FlightListAdapter(page, page, page.flightList);
         page.listView.setAdapter(page.adapter);
      }
   }
}

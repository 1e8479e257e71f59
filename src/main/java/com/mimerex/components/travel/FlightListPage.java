/*
 * Runs the day's flight list. onCreate fetches the flights from the link with a wait dialog, hands
 * the reply to FlightListResponseListener, and starts loading the two class icons in the
 * background. The adapter draws the rows and is redrawn when the icons arrive. Fragments shown
 * over the list are kept on backStack, and the back key removes them one at a time before leaving
 * the page.
 */
package com.mimerex.components.travel;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.components.travel.citypick.BitmapPairCallback;

import java.util.LinkedList;
import java.util.Stack;

import org.json.JSONArray;

/**
 * The flights of one day (extra "link", the date grid cell's link): time, seats, price, airline
 * logo and class icon, sorted by price, seats or time; a row's reserve opens the passenger list.
 * The link's query is the reservation session ("q=" and its id).
 */
public final class FlightListPage extends FragmentActivity implements BitmapPairCallback {

   LinkedList flightList;
   JSONArray flightArray;
   FlightListAdapter adapter;
   ListView listView;
   Button timeTabButton;
   Button usersTabButton;
   Button priceTabButton;
   View.OnClickListener sortByPriceListener = new SortByPriceClickListener(this);
   View.OnClickListener sortByUsersListener = new SortByUsersClickListener(this);
   View.OnClickListener sortByTimeListener = new SortByTimeClickListener(this);
   Bitmap charterIcon;
   Bitmap systemIcon;
   /**
    * The link's encoded query, kept as the reservation session.
    */
   String queryString;
   /**
    * The fragments shown over the list, with the topmost last.
    */
   Stack backStack = new Stack();

   @Override
   protected void onCreate(Bundle savedInstanceState) {

      // No saved state reaches the fragments: the page loads its flights again from its link, and the
      // passenger list and payment, built from its flight and session, can't be made again without them.
      super.onCreate(null);
      setContentView(LayoutIds.flight_list_page);
      flightList = new LinkedList();
      String link = getIntent().getStringExtra("link");
      // getEncodedQuery keeps the percent-encoding as sent, so the session can be passed on
      // unchanged.
      queryString = Uri.parse(link).getEncodedQuery();
      HttpRequestTask request = new HttpRequestTask(link, "", 0, new FlightListResponseListener(this), this);
      request.showDialog();
      request.start();
      // The two class icons come back to this page through onBitmapsReady.
      new LoadImagesTask(this, "http://charter724.ir/travel/img/icon11", "http://charter724.ir/travel/img/icon12",
            this).execute();
   }

   static LinkedList parseFlights(JSONArray flights) {

      LinkedList list = new LinkedList();
      // Each element becomes one entry, in order; optJSONObject gives null for an element that is
      // not an object.
      for (int i = 0; i < flights.length(); i++)
         list.add(flights.optJSONObject(i));
      return list;
   }

   /** Runs on LoadImagesTask's thread: the rows are drawn again on the UI thread. */
   @Override
   public void onBitmapsReady(Bitmap charter, Bitmap system) {

      charterIcon = charter;
      systemIcon = system;
      runOnUiThread(new Runnable() {
         @Override
         public void run() {
            // The icons may arrive before the flights have built an adapter.
            if (adapter != null)
               adapter.notifyDataSetChanged();
         }
      });
   }

   @Override
   public void onBackPressed() {

      if (backStack.isEmpty()) {
         finish();
         return;
      }
      // With passengers and payment on the stack, back removes payment; since passengers is no
      // longer added, it is put back in the container.
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().remove((Fragment)backStack.pop());
      // The fragment that the removed one replaced (the passengers under the booking's reply) comes back.
      if (!backStack.isEmpty() && !((Fragment)backStack.peek()).isAdded())
         transaction.add(ResourceIds.container, (Fragment)backStack.peek());
      transaction.commit();
   }
}

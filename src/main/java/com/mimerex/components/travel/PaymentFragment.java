/*
 * Sends the booking when its view is built. The passengers become a JSON array, and they go to
 * bookingUrl as form parameters, with a wait dialog, together with the session id, captcha,
 * mobile, email and the flight's JSON. The reply comes to onResponse, which closes the dialog and
 * hands the page to BankPageTask on the UI thread. All inputs arrive through the constructor and
 * live only in fields.
 */
package com.mimerex.components.travel;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.components.travel.citypick.PassengerInfo;
import com.mimerex.download.ApiRequest;
import com.mimerex.download.RequestParam;
import com.mimerex.download.ResponseListener;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the booking (flight, passengers, captcha, mobile, email, session) to the agency and shows
 * its reply, the bank's page, in the web view.
 */
public final class PaymentFragment extends Fragment implements ResponseListener {

   static final String bookingUrl = "http://www.flight-agency.example/travel/book.html";

   private Activity activity;
   private JSONObject flight;
   private Vector passengers;
   private String captcha;
   private String mobile;
   private String email;
   private String sessionId;
   private FragmentTransaction transaction;
   private WebView webView;

   public PaymentFragment(Activity activity, JSONObject flight, Vector passengers, String captcha,
         String mobile, String email, String sessionId, FragmentTransaction transaction) {

      this.activity = activity;
      this.flight = flight;
      this.passengers = passengers;
      this.captcha = captcha;
      this.mobile = mobile;
      this.email = email;
      this.sessionId = sessionId;
      this.transaction = transaction;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      View view = inflater.inflate(LayoutIds.travel_agency_payment_page, container, false);
      // webView is set before the request starts, so the reply always finds it.
      webView = (WebView)view.findViewById(ResourceIds.webview);
      JSONArray people = new JSONArray();
      try {
         // Every passenger in the vector must be a PassengerInfo; each becomes an object with its
         // names, code, type, gender and nationality.
         for (Object p : passengers) {
            PassengerInfo info = (PassengerInfo)p;
            people.put(new JSONObject().put("firstName", info.firstName).put("familyName", info.familyName)
                  .put("firstNamePersian", info.firstNamePersian).put("familyNamePersian", info.familyNamePersian)
                  .put("code", info.code).put("type", info.type).put("gender", info.gender)
                  .put("nationality", info.nationality));
         }
      } catch (JSONException e) { }
      Vector params = new Vector();
      params.addElement(new RequestParam("sid", sessionId));
      params.addElement(new RequestParam("captcha", captcha));
      params.addElement(new RequestParam("mobile", mobile));
      params.addElement(new RequestParam("email", email));
      // The flight is sent as its JSON text; a null flight is sent as the text null.
      params.addElement(new RequestParam("flight", String.valueOf(flight)));
      params.addElement(new RequestParam("passengers", people.toString()));
      // A new booking is posted each time the view is created.
      ApiRequest request = new ApiRequest(bookingUrl, 1, activity, this, params);
      request.showDialog();
      request.start();
      return view;
   }

   @Override
   public void onResponse(HttpRequestTask task, String response) {

      // The dialog opened for the request is closed first, through the reply's task.
      task.dismissDialog();
      activity.runOnUiThread(new BankPageTask(webView, response));
   }
}

package com.mimerex.components.travel;

import android.view.View;
import android.widget.AdapterView;

import com.welrivo.utils.date.DateUtils;
import com.welrivo.utils.date.SimpleDate;
import com.welrivo.utils.misc.Converter;
import com.mimerex.StringIds;
import com.mimerex.download.ApiRequest;
import com.mimerex.json.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a tap on a date cell into a flight-list request. It reads the cell's JSON from
 * dialog.flights, converts the cell's date to Gregorian, fills the agency and city values into
 * flightListUrl, and starts an ApiRequest with a progress dialog whose reply goes to
 * FlightDetailCallback.
 */
final class FlightItemClickListener implements AdapterView.OnItemClickListener {

   final TravelDateDialog dialog;

   FlightItemClickListener(TravelDateDialog dateDialog) {
      
      this.dialog = dateDialog;
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {

      try {

         JSONObject obj = dialog.flights.getJSONObject(position);
         String price = ResourceUtils.optString(obj, "price", "");

         // Cells whose price image ends in "ignor.png" ignore the tap, and no request is sent.
         if (price.startsWith("<img")) {

            String imgUrl = TravelDateDialog.extractImageUrl(price);
            if (imgUrl.endsWith("ignor.png"))
               return;
         }
         String date = ResourceUtils.optString(obj, "date_flight", "");
         // Today is passed in so gregorianDate stays testable without the clock.
         SimpleDate gregorian = gregorianDate(date, DateUtils.today());
         String month = gregorian.month + "";
         // Zero-pads to two digits. Month 3 becomes "03", and 12 stays "12"; day is padded the
         // same way.
         if (month.length() <= 1) month = "0" + month;
         String day = gregorian.day + "";
         if (day.length() <= 1) day = "0" + day;

         // Replaces the placeholder tokens with the agency id, the agency key and the lower-cased
         // city codes, then appends the date as year-month-day, for example "…&date=" followed by
         // the year, "-03-07".
         String newLink =
            TravelDateDialog.flightListUrl.replace("agencyID", this.dialog.agencyId)
                  .replace("agencyKEY", this.dialog.agencyKey)
                  .replace("fromCity", this.dialog.fromCity.toLowerCase())
                  .replace("toCity", this.dialog.toCity.toLowerCase()) +
               gregorian.year + "-" + month + "-" + day;

         ApiRequest request =
            new ApiRequest(newLink, 
                  this.dialog.page, 
                  new FlightDetailCallback(this, obj));
         // The progress dialog is shown before start(), and FlightDetailCallback closes it when
         // the reply arrives.
         request.showDialog();
         request.start();

      } catch (JSONException e) {

         // Only a JSON failure reaches here. A date with no slash throws from gregorianDate and is
         // not caught.
         dialog.page.showMessage(dialog.page.getString(StringIds.msg_error));
      }
   }

   /**
    * The Gregorian date of a cell's date_flight, read as Jalali "month/day" of today's Jalali year,
    * or of the next one when that month has passed. Parts that can't be parsed become 0. A value
    * with no slash throws ArrayIndexOutOfBoundsException.
    */
   static SimpleDate gregorianDate(String date, SimpleDate today) {

      String[] parts = date.split("/");
      int month = Converter.parseInt(parts[0], 0);
      // If today is month 10 of year Y, then "3/15" has 3 < 10, so it becomes Jalali Y+1/3/15.
      // "11/2" stays in Y.
      return DateUtils.toGregorian(new SimpleDate(month < today.month ? today.year + 1 : today.year,
            month, Converter.parseInt(parts[1], 0)));
   }
}

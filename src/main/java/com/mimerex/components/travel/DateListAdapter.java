package com.mimerex.components.travel;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welrivo.squareup.picasso.OnlineImageView;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.json.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the travel date dialog's grid, one cell per entry in the reply's "result" array. The
 * constructor parses the reply into dialog.flights. getCount and getView then read that shared
 * array, and FlightItemClickListener uses the same array to resolve taps.
 */
final class DateListAdapter extends ArrayAdapter {

   final TravelDateDialog dialog;

   public DateListAdapter(TravelDateDialog dateDialog) {
      
      // dialog.page must already be set, because the adapter is built with it as its context;
      // TravelDateDialog sets it before creating the adapter.
      super(dateDialog.page, android.R.layout.simple_list_item_1);
      
      this.dialog = dateDialog;

      // If the reply is not JSON or has no "result" array, flights is left unassigned. getCount
      // then reports 0 while flights is still null.
      try {
         dateDialog.flights = new JSONObject(dateDialog.response).getJSONArray("result");

      } catch (JSONException e) { }
   }

   public final int getCount() {
      
      return (dialog.flights == null)? 0 : dialog.flights.length();
   }

   public final View getView(int position, View convertView, ViewGroup parent) {

      LayoutInflater inflater = dialog.page.getLayoutInflater();
      // Each call inflates a fresh row and does not reuse convertView.
      View view = inflater.inflate(LayoutIds.dialog_travel_date_list_item, null);

      TextView price = (TextView)view.findViewById(ResourceIds.lblPrice);
      TextView weekday = (TextView)view.findViewById(ResourceIds.lblDayWeek);
      TextView day = (TextView)view.findViewById(ResourceIds.lblDay);
      OnlineImageView image = (OnlineImageView)view.findViewById(ResourceIds.ivPrice);

      try {

         JSONObject obj = dialog.flights.getJSONObject(position);
         // The weekday is appended on every getView call, so rows drawn again add their weekday
         // again.
         dialog.weekDays.add(ResourceUtils.optString(obj, "week", ""));
         weekday.setText(ResourceUtils.optString(obj, "week", ""));
         day.setText(ResourceUtils.optString(obj, "date_flight", ""));
         String priceString = ResourceUtils.optString(obj, "price", "");
         // A price given as an "<img" tag shows its quoted image. Any other price shows as text,
         // with each "<br>" turned into a line break.
         if (priceString.startsWith("<img")) {

            String imgUrl = TravelDateDialog.extractImageUrl(priceString);
            image.setImageUrl(imgUrl);
            image.setVisibility(View.VISIBLE);

         } else {

            price.setText(priceString.replace("<br>", "\n"));
            price.setVisibility(View.VISIBLE);
         }
      } catch (JSONException e) {

         e.printStackTrace();
      }

      ScreenUtils.applyFont((ViewGroup)view, dialog.theme.loadTypeface(dialog.page));

      float fontScale = ScreenUtils.getDensity(dialog.page);
      // This second pass sets size as well as typeface. For example, with a baseTextSize of 20 and
      // a density of 2, the text is 40 px.
      ScreenUtils.applyFont((ViewGroup)view, 
         dialog.theme.loadTypeface(dialog.page), 
         ScreenUtils.baseTextSize * fontScale);
      // Set after applyFont so it is not overwritten. It makes the price 70% of the others, for
      // example 0.7 × 20 × 2 = 28 px.
      price.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.baseTextSize * 0.7f * fontScale);

      return view;
   }
}

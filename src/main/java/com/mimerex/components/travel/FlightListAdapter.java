package com.mimerex.components.travel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivo.utils.image.ImageLoadTask;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the rows of FlightListPage's list from a list of flight JSON objects. The list is shared
 * with the page, so sorting it there reorders the rows after notifyDataSetChanged.
 */
final class FlightListAdapter extends ArrayAdapter {

   final FlightListPage page;

   private Context context;

   private LinkedList flights;

   public FlightListAdapter(FlightListPage page, Context context, LinkedList flights) {
      
      super(context, android.R.layout.simple_list_item_1);
      
      this.page = page;
      this.context = context;
      this.flights = flights;
   }

   public int getCount() {
      
      // Reads the live shared list, so its size tracks any change the page makes.
      return flights.size();
   }

   public View getView(int position, View convertView, ViewGroup parent) {

      LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      // A new row is inflated for every position; convertView is not reused.
      View rowView = inflater.inflate(LayoutIds.flight_list_item, parent, false);

      Button reserveBtn = (Button)rowView.findViewById(ResourceIds.reserve);
      TextView time = (TextView)rowView.findViewById(ResourceIds.time);
      TextView user = (TextView)rowView.findViewById(ResourceIds.user);
      TextView price = (TextView)rowView.findViewById(ResourceIds.price);
      ImageView flightImg = (ImageView)rowView.findViewById(ResourceIds.flightImg);
      ImageView flightClass = (ImageView)rowView.findViewById(ResourceIds.flightClass);

      JSONObject obj = null;

      try {
         
         // Fields are read in order, so a missing key stops at that field and leaves the later
         // views of this row unset.
         obj = (JSONObject)flights.get(position);
         time.setText(obj.getString("time"));
         user.setText(obj.getString("user"));
         price.setText(obj.getString("price"));
         String url = obj.getString("imageLink");

         String flightClassURL = obj.getString("flightClass");
         // A flightClass value ending in "icon11" gets the page's charter icon. Every other value
         // gets the system icon.
         if (flightClassURL.endsWith("icon11"))
            flightClass.setImageBitmap(this.page.charterIcon);
         else
            flightClass.setImageBitmap(this.page.systemIcon);

         // The flight image loads asynchronously. The row is returned before the image arrives.
         new ImageLoadTask(this.page, flightImg, url).execute("");

      } catch (JSONException e) {
      
      }

      // The reserve listener is attached even when reading failed, with whatever obj was assigned
      // before the exception.
      reserveBtn.setOnClickListener(new ReserveClickListener(this, obj));

      return rowView;
   }
}

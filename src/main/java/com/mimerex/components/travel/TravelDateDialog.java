package com.mimerex.components.travel;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.components.travel.citypick.CityRepository;
import com.mimerex.json.ViewStyle;

import java.util.Vector;

import org.json.JSONArray;

/**
 * Shows one route's available dates in a grid and, on a tap, requests that date's flights. The
 * constructor stores the reply, the agency id and key, and city codes resolved from the city
 * names. It then builds the view and, last of all, sets a DateListAdapter, which parses the reply
 * into flights. FlightItemClickListener reads flights, the codes and flightListUrl to build the
 * request.
 */
public final class TravelDateDialog extends Dialog {

   /**
    * Filled by DateListAdapter's constructor. It stays null if the reply has no "result" array.
    */
   public JSONArray flights;
   Vector weekDays = new Vector();

   private Button        cancelButton;
   private GridView      gridView;

   String agencyId;
   String agencyKey;

   /**
    * These hold the city codes from CityRepository, not the names passed to the constructor.
    */
   String fromCity;
   String toCity;

   /**
    * Template whose "agencyID", "agencyKEY", "fromCity" and "toCity" tokens are replaced, and to
    * which a date is appended.
    */
   static String flightListUrl =
      "https://charter724.ir/webservice/list_flight.php?"
         + "id=agencyID&key=agencyKEY&from=fromCity&to=toCity" + "&date=";

   ViewStyle   theme;
   FirstPage       page;
   String          response;

   /**
    * Created during field initialization, before the constructor body runs. It only stores this
    * dialog, so that is harmless.
    */
   private AdapterView.OnItemClickListener itemClickListener = 
         new FlightItemClickListener(this);

   public TravelDateDialog(FirstPage page, String response, ViewStyle theme,
      String fromCity, String toCity, String id, String key) {

      super(page);

      this.page = page;
      this.response = response;
      this.theme = theme;
      this.agencyId = id;
      this.agencyKey = key;
      this.fromCity =
         CityRepository.getInstance(page).findCodeByName(fromCity);
      this.toCity = 
         CityRepository.getInstance(page).findCodeByName(toCity);

      // The no-title feature must be requested before setContentView.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.setContentView(LayoutIds.dialog_travel_date_list);
      this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

      cancelButton = (Button)findViewById(ResourceIds.btnCancel);
      cancelButton.setOnClickListener(new DialogCancelListener(this));

      gridView = (GridView)findViewById(ResourceIds.lstTravel);
      gridView.setOnItemClickListener(this.itemClickListener);
      // Three columns are used at 720 px wide or more. Narrower screens keep the layout's column
      // count.
      if (page.getScreenWidth() >= 720) gridView.setNumColumns(3);

      LinearLayout.LayoutParams params =
         (LinearLayout.LayoutParams)gridView.getLayoutParams();
      // The grid takes 80% of each screen dimension, for example 864 × 1536 on a 1080 × 1920
      // screen.
      params.height = (int) (page.getScreenHeight() * .8);
      params.width = (int) (page.getScreenWidth() * .8);
      gridView.setLayoutParams(params);

      ViewGroup container = (ViewGroup)findViewById(ResourceIds.llConfirm);
      float fontScale = ScreenUtils.getDensity(page);
      ScreenUtils.applyFont(container, this.theme.loadTypeface(page), fontScale * ScreenUtils.baseTextSize);

      // Set last, because the adapter reads page, response and theme from this dialog.
      gridView.setAdapter(new DateListAdapter(this));

      // Touches outside the dialog do not close it.
      this.setCanceledOnTouchOutside(false);
   }

   /**
    * Extracts the quoted value (the image address) from an {@code <img>} tag.
    */
   static String extractImageUrl(String html) {

      // Takes the text between the first quote and the next one. In `<img src="x.png">` the first
      // quote is at 9, so start is 10, the next quote is at 15, and the result is "x.png". The
      // search for the closing quote starts at start + 2.
      int start = html.indexOf("\"") + 1;
      return html.substring(start, html.indexOf("\"", start + 2));
   }
}

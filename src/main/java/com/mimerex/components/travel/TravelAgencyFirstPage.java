/*
 * Shows a travel agency's origins, destinations and prices. The constructor wires nine origin
 * buttons and the search button. init shows a loading dialog and runs AgencyFetchTask on a thread;
 * handleResponse parses the reply into one AgencyPageList per origin, then posts
 * AgencyDialogDismissTask to the UI thread with the saved origin name. showResult, showPath and
 * onItemClick then share lists, origins and selectedIndex. The indexes of lists and origins line
 * up because both are filled in the same loop.
 */
package com.mimerex.components.travel;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrivo.UI.widget.dialog.LoadingDialog;
import com.welrivo.UI.widget.list.CityItem;
import com.welrivo.utils.database.SettingsTable;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StringIds;
import com.mimerex.components.travel.citypick.CityAdapter;
import com.mimerex.download.ApiRequest;
import com.mimerex.download.RequestParam;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The travel agency's home (item type travelAgency; attributs url, id, key): the origins of the
 * agency's data on up to nine buttons, the destinations and prices from the chosen origin, the date
 * grid of a destination and the city search. The agency's data is
 * [{"title","city_id","pages":[{"to","city_id","price"}]}].
 */
public final class TravelAgencyFirstPage extends LinearLayout implements AdapterView.OnItemClickListener {

   /**
    * The nine origin buttons; origins past the ninth stay in lists but get no button.
    */
   private static final int[] cityButtons = { ResourceIds.city1, ResourceIds.city2, ResourceIds.city3,
         ResourceIds.city4, ResourceIds.city5, ResourceIds.city6, ResourceIds.city7, ResourceIds.city8,
         ResourceIds.city9 };

   FirstPage firstPage;
   Dialog loadingDialog;
   String url;
   String id;
   String key;
   ViewStyle fontProvider;
   /**
    * The index into lists and origins of the origin whose destinations are shown; onItemClick
    * reads it.
    */
   int selectedIndex;

   private JSONArray origins = new JSONArray();
   private Vector lists = new Vector();
   private ListView pathList;
   private TextView fromName;

   public TravelAgencyFirstPage(FirstPage firstPage, JSONObject attributes, ViewStyle fontProvider) {

      super(firstPage);
      this.firstPage = firstPage;
      this.fontProvider = fontProvider;
      this.url = ResourceUtils.optString(attributes, "url", "");
      this.id = ResourceUtils.optString(attributes, "id", "");
      this.key = ResourceUtils.optString(attributes, "key", "");

      LayoutInflater.from(firstPage).inflate(LayoutIds.travel_agency_first_page, this);
      pathList = (ListView)findViewById(ResourceIds.cityPathList);
      pathList.setOnItemClickListener(this);
      fromName = (TextView)findViewById(ResourceIds.cityFromName);
      View.OnClickListener tagListener = new AgencyTagClickListener(this);
      for (int i = 0; i < cityButtons.length; i++) {
         // Each button carries its index as its tag, so the single AgencyTagClickListener can tell
         // which origin was tapped.
         findViewById(cityButtons[i]).setTag(i);
         findViewById(cityButtons[i]).setOnClickListener(tagListener);
      }
      findViewById(ResourceIds.search).setOnClickListener(new TravelDialogClickListener(this));
   }

   /** Shows the loading dialog and fetches the agency's data on a worker thread. */
   public void init() {

      loadingDialog = new LoadingDialog(firstPage);
      loadingDialog.show();
      new Thread(new AgencyFetchTask(this)).start();
   }

   static void handleResponse(TravelAgencyFirstPage page, String reply) {

      try {
         // If the reply is not a JSON array the parse throws here, origins keeps its old value and
         // lists gains nothing, so showResult hides every button.
         page.origins = new JSONArray(reply);
         for (int i = 0; i < page.origins.length(); i++) {
            JSONObject origin = page.origins.getJSONObject(i);
            AgencyPageList list = new AgencyPageList(page);
            list.title = origin.getString("title");
            JSONArray pages = origin.getJSONArray("pages");
            for (int j = 0; j < pages.length(); j++)
               list.pages.add(pages.getJSONObject(j));
            page.lists.add(list);
         }
      } catch (JSONException e) {
         // After a parse failure the message shows, but the dismiss task below still runs with
         // whatever was parsed.
         page.firstPage.showMessage(page.firstPage.getString(StringIds.internet_error));
      }
      // The views are touched only on the UI thread; the saved origin name lets showResult
      // reselect the origin chosen last time.
      page.firstPage.runOnUiThread(new AgencyDialogDismissTask(page,
            SettingsTable.getInstance(page.firstPage).getString("SELECT_CITY1")));
   }

   /** Names the origin buttons and shows the paths of the saved origin, else of the first. */
   static void showResult(TravelAgencyFirstPage page, String name) {

      // Falls back to the first origin when no title matches the saved name; if titles repeat, the
      // last match wins.
      int selected = 0;
      for (int i = 0; i < cityButtons.length; i++) {
         TextView button = (TextView)page.findViewById(cityButtons[i]);
         if (i < page.lists.size()) {
            button.setText(((AgencyPageList)page.lists.get(i)).title);
            if (button.getText().toString().equals(name))
               selected = i;
         } else
            button.setVisibility(View.GONE);
      }
      // With no origins nothing is selected and the path list stays empty.
      if (page.lists.size() > 0) {
         page.selectedIndex = selected;
         page.showPath(selected);
         page.selectButton(page.findViewById(cityButtons[selected]));
      }
   }

   /** Lists the destinations and prices from origin index, which becomes the saved origin. */
   void showPath(int index) {

      AgencyPageList list = (AgencyPageList)lists.get(index);
      fromName.setText(list.title);
      Vector items = new Vector();
      for (Object page : list.pages) {
         CityItem item = new CityItem();
         // The price fills the item's name and the destination fills its code. Items follow the
         // order of list.pages, so a list position indexes pages directly in onItemClick.
         item.name = ResourceUtils.optString((JSONObject)page, "price", "");
         item.code = ResourceUtils.optString((JSONObject)page, "to", "");
         items.add(item);
      }
      pathList.setAdapter(new CityAdapter(firstPage, items, fontProvider));
      // The title saved here is what showResult matches against on the next load.
      SettingsTable.getInstance(firstPage).putString("SELECT_CITY1", list.title);
   }

   void selectButton(View v) {

      for (int i = 0; i < cityButtons.length; i++)
         findViewById(cityButtons[i]).setSelected(findViewById(cityButtons[i]) == v);
   }

   /** A destination asks for the date grid of the pair. */
   @Override
   public void onItemClick(AdapterView parent, View view, int position, long rowId) {

      AgencyPageList list = (AgencyPageList)lists.get(selectedIndex);
      JSONObject to = (JSONObject)list.pages.get(position);
      Vector params = new Vector();
      params.addElement(new RequestParam("ajax_load", "1"));
      // origins and lists share indexes, so the origin's city_id comes from the same position as
      // list.
      params.addElement(new RequestParam("from",
            ResourceUtils.optString(origins.optJSONObject(selectedIndex), "city_id", "")));
      params.addElement(new RequestParam("to", ResourceUtils.optString(to, "city_id", "")));
      // Besides the request, the callback gets the origin title and the destination name.
      ApiRequest request = new ApiRequest("http://charter724.ir/get_query.html", 1, firstPage,
            new AgencyResponseCallback(this, list.title, ResourceUtils.optString(to, "to", "")), params);
      request.showDialog();
      request.start();
   }
}

package com.mimerex.components.store;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.welrivo.utils.misc.Converter;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.FirstPage;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.download.ApiRequest;
import com.mimerex.download.ResponseListener;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreParentList extends LinearLayout implements AdapterView.OnItemClickListener
{
  static final Object lock = new Object();

  // width of layout that consists of padding for all device
  private int width;

  // store style information of margins padding and etc
  ViewStyle style;

  private JSONObject attributes;

  private LayoutBuilder session;

  FirstPage page;

  // store children of view and each position have a jsonObject
  protected JSONArray items;

  // callback of categories request
  private ResponseListener responseListener = new CategoriesCallback(this);

  // information of html store web services
  String link;

  private String wsKey;

  private String categoriesUrl;

  // the adapter reference of list
  StoreParentListAdapter adapter;

  // flag of business mode
  String mode = "";

  // the grid view
  private GridView gridView;

  // default color
  int[] colors = { 0xfff26122, 0xff00aeed, 0xffe60798, 0xff3ab54b };

  // width of each item include all padding and margins
  int itemWidth;

  // space of between text views
  int spacing;

  // padding
  int padding;

  // width of item view
  int columnWidth;

  // store default background for item
  ViewStyle categoryBackground;

  String parentKey;

  public StoreParentList(FirstPage page, JSONObject jsonAttributes,
      ViewStyle style, LayoutBuilder appSession, int columnWidth,
      int heightPrcent)
  {
    super(page);
    this.page = page;

    width = columnWidth;
    padding = Converter.dpToPx(1, this.page);
    itemWidth = Converter.dpToPx((int) (width * 0.41), this.page);

    // read attributes
    attributes = jsonAttributes;
    String value = ResourceUtils.optString(attributes, "mode", "");
    if (value != null)
      if (value.indexOf("simple") >= 0)
        mode = "simple";
      else if (value.indexOf("advancedNoneBasket") >= 0)
        mode = "advancedNoneBasket";

    this.style = style;
    this.session = appSession;

    link = ResourceUtils.optString(jsonAttributes, "link", "");
    wsKey = ResourceUtils.optString(jsonAttributes, "ws_key", "");

    // load special styles
    StoreBasket.loadStoreStyles(ResourceUtils.optString(jsonAttributes,
        "playstyle", ""), ScreenUtils.getDensity(this.page));
    categoryBackground = StoreBasket.getStoreStyle("category_bg");

    this.columnWidth = (int) (Converter.dpToPx(width, page) * 0.8);
    spacing = Converter.dpToPx(heightPrcent, page) * 10 / 100;

    Hashtable editDlgValues = appSession.getPageConfig().params;
    if (editDlgValues == null || editDlgValues.get("key") == null)
      categoriesUrl = link
          + "api/categories?output_format=JSON&display=full&filter[is_root_category]=0&filter[active]=1&filter[id_parent]="
          + ResourceUtils.optString(jsonAttributes, "key", "");
    else
    {
      parentKey = editDlgValues.get("key").toString();
      categoriesUrl = link
          + "api/categories?output_format=JSON&display=full&filter[is_root_category]=0&filter[active]=1&filter[id_parent]="
          + parentKey;
    }

    System.out.println("lllll L: " + mode);
    if (mode.compareTo("") == 0)
    {
      StoreState state = new StoreState(page, jsonAttributes, appSession,
          columnWidth, heightPrcent);
      addView(state);
    }

    setOrientation(LinearLayout.VERTICAL);
    gridView = new GridView(this.page);
    int h_padding = Converter.dpToPx(10, this.page);
    gridView.setVerticalSpacing(h_padding);
    if (mode.compareTo("simple") == 0)
      gridView.setNumColumns(1);
    else
      gridView.setNumColumns(2);

    addView(gridView);

    adapter = new StoreParentListAdapter(this);

    gridView.setScrollingCacheEnabled(false);
    gridView.setAnimationCacheEnabled(false);
    gridView.setSmoothScrollbarEnabled(true);
    gridView.setOnScrollListener(new ImageScrollListener(this));
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(this);
    gridView.setVerticalScrollbarPosition(LinearLayout.SCROLLBAR_POSITION_LEFT);
    gridView.setSelector(new ColorDrawable(0));
    gridView.setPadding(0, 0, 0, h_padding);

    LayoutParams params = new LayoutParams(-1, -2);
    params.gravity = Gravity.CENTER;
    params.topMargin = h_padding;
    gridView.setLayoutParams(params);

    setGravity(Gravity.CENTER);
    gridView.setGravity(Gravity.CENTER);
  }

  public final void loadCategories()
  {
    ApiRequest request = new ApiRequest(categoriesUrl, page, responseListener);
    request.wsKey = wsKey;
    // show process
    request.prepare();
    // start load data
    request.start();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
  {
    JSONObject json = null;
    try
    {
      json = items.getJSONObject(pos);
    }
    catch (JSONException e)
    {
    }

    Hashtable<String, Object> values = new Hashtable<String, Object>();
    values.put("key", ResourceUtils.optString(json, "id", ""));
    JSONObject jsonObject = new JSONObject();
    JSONObject jsonAttrs = new JSONObject();
    try
    {
      jsonAttrs.put("width", "100%");

      try
      {
        // a category with sub categories opens the store page
        JSONObject associations = json.getJSONObject("associations");
        if (associations == null || associations.getJSONArray("categories") == null)
          jsonObject.put("type", "storeChildList");
        else
          jsonObject.put("type", "store");

      }
      catch (JSONException e)
      {
        jsonObject.put("type", "storeChildList");
      }
      jsonObject.put("attributs", attributes);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }

    session.getPageConfig().openSubPage(jsonObject, values);
  }
}

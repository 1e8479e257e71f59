/*
 * Lists store categories in a grid. The constructor reads mode, link, ws_key and the store styles,
 * then builds a categories query for one parent id, taken from the page parameter "key" when
 * present or else from the "key" attribute. When mode is empty, it places a StoreState view above
 * the grid. The grid is backed by a StoreParentListAdapter. Nothing is fetched until
 * loadCategories runs, and the response goes to CategoriesCallback. Tapping a category opens a sub
 * page that carries the category id.
 */
package com.mimerex.components.store;

import android.graphics.Color;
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

  /**
   * The JSON passed to the constructor. It is passed on unchanged to every sub page opened from
   * the grid.
   */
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

  /**
   * Set only when the page parameters carry a "key".
   */
  String parentKey;

  public StoreParentList(FirstPage page, JSONObject jsonAttributes,
      ViewStyle style, LayoutBuilder appSession, int columnWidth,
      int heightPercent)
  {
    super(page);
    this.page = page;

    width = columnWidth;
    // padding is 1 dp in pixels. itemWidth is 41% of the width: for example, 360 dp gives 147 dp,
    // then converted to pixels.
    padding = Converter.dpToPx(1, this.page);
    itemWidth = Converter.dpToPx((int) (width * 0.41), this.page);

    // read attributes
    attributes = jsonAttributes;
    // Substring match, with "simple" tested first. Any other value leaves mode empty.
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
    // Read after loadStoreStyles, which loads the styles named by "playstyle".
    categoryBackground = StoreBasket.getStoreStyle("category_bg");

    // columnWidth is 80% of the width in pixels. spacing is a tenth of heightPercent converted to
    // pixels, so 200 gives a tenth of px(200).
    this.columnWidth = (int) (Converter.dpToPx(width, page) * 0.8);
    spacing = Converter.dpToPx(heightPercent, page) * 10 / 100;

    Hashtable params = appSession.getPageConfig().params;
    // The page's "key" parameter takes precedence over the "key" attribute as the parent id.
    if (params == null || params.get("key") == null)
      categoriesUrl = link
          + "api/categories?output_format=JSON&display=full&filter[is_root_category]=0&filter[active]=1&filter[id_parent]="
          + ResourceUtils.optString(jsonAttributes, "key", "");
    else
    {
      parentKey = params.get("key").toString();
      categoriesUrl = link
          + "api/categories?output_format=JSON&display=full&filter[is_root_category]=0&filter[active]=1&filter[id_parent]="
          + parentKey;
    }

    System.out.println("lllll L: " + mode);
    // Only an empty mode adds the StoreState view above the grid.
    if (mode.compareTo("") == 0)
    {
      StoreState state = new StoreState(page, jsonAttributes, appSession,
          columnWidth, heightPercent);
      addView(state);
    }

    setOrientation(LinearLayout.VERTICAL);
    gridView = new GridView(this.page);
    int verticalSpacing = Converter.dpToPx(10, this.page);
    gridView.setVerticalSpacing(verticalSpacing);
    // Simple mode shows one column; the other modes show two.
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
    gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    gridView.setPadding(0, 0, 0, verticalSpacing);

    LayoutParams gridParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    gridParams.gravity = Gravity.CENTER;
    gridParams.topMargin = verticalSpacing;
    gridView.setLayoutParams(gridParams);

    setGravity(Gravity.CENTER);
    gridView.setGravity(Gravity.CENTER);
  }

  public final void loadCategories()
  {
    // Shows the waiting dialog, then starts the categories query built in the constructor.
    ApiRequest request = new ApiRequest(categoriesUrl, page, responseListener);
    request.wsKey = wsKey;
    // show process
    request.showDialog();
    // start load data
    request.start();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
  {
    JSONObject category = null;
    try
    {
      category = items.getJSONObject(pos);
    }
    catch (JSONException e)
    {
    }

    Hashtable<String, Object> values = new Hashtable<String, Object>();
    values.put("key", ResourceUtils.optString(category, "id", ""));
    JSONObject item = new JSONObject();
    JSONObject style = new JSONObject();
    try
    {
      style.put("width", "100%");

      try
      {
        // a category with sub categories opens the store page
        JSONObject associations = category.getJSONObject("associations");
        if (associations == null || associations.getJSONArray("categories") == null)
          item.put("type", "storeChildList");
        else
          item.put("type", "store");

      }
      catch (JSONException e)
      {
        item.put("type", "storeChildList");
      }
      item.put("attributs", attributes);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }

    // Opens the sub page with the chosen category's id as its "key".
    session.getPageConfig().openSubPage(item, values);
  }
}

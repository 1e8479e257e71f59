/*
 * A LinearLayout that shows charter flight listings, or a WeatherFragment view in their place when
 * the contentMod attribute is set. In list mode the constructor inflates charter123_lay, styles
 * the header, buttons and list through LayoutBuilder, then calls loadData. LoadDataCallback stores
 * the parsed reply in config and applies the out filter, which fills localItems and
 * internationalItems and refreshes the adapter. The filter and search listeners replace those two
 * arrays, and getItem reads them as one list with local items first. Tapping a row opens a
 * CharterDetailFragment for that item.
 */
package com.mimerex.components.charter123;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.download.ApiRequest;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Charter123 extends LinearLayout implements AdapterView.OnItemClickListener {
	/**
	 * These two arrays are the rows the list shows, read by getItem as one sequence with
	 * localItems first. Both stay null until a reply has been loaded and a filter applied.
	 */
	JSONArray localItems;
	JSONArray internationalItems;
	FirstPage activity;
	LayoutBuilder manager;
	ListView listView;
	RelativeLayout headerLayout;
	TextView headerMessage;
	
	private int width;
	private int height;
	private ViewStyle style;
	private JSONObject attributes;
	private Button searchButton, refreshButton, exitButton, enterButton, slideShowButton;
	private String link;
	
	private String contentMode;
	/**
	 * Holds the parsed reply with the local_in, local_out, int_in and int_out arrays that the
	 * filter and search code read.
	 */
	protected JSONObject config;
	
	String filterType;
	String filterTypeInt;
	CharterListAdapter adapter;
	
	Hashtable logos = new AirlineLogoMap(this);
	
	private View.OnClickListener searchListener = new SearchClickListener(this),
			slideShowListener = new BoardDrawerClickListener(this),
			enterListener = new InFilterClickListener(this);
	/**
	 * This listener is package-private so LoadDataCallback can call it directly to apply the
	 * default out filter once data arrives.
	 */
	View.OnClickListener exitListener = new OutFilterClickListener(this);
	private View.OnClickListener refreshListener = new RefreshClickListener(this);
	
	public Charter123(FirstPage activity, LayoutBuilder manager,
			int width, int height, ViewStyle style, JSONObject attributes) {
		
		super(activity);
		this.activity = activity;
		this.manager = manager;
		this.width = width;
		this.height = height;
		this.style = style;
		this.attributes = attributes;
		
		contentMode = ResourceUtils.optString(attributes, "contentMod", "");
		// Any non-empty contentMod switches to weather mode and is passed to WeatherFragment as
		// its location argument. In that mode the list, buttons and link are never set up, and
		// loadData is not called.
		if (contentMode != null && contentMode.length() > 0) {
			JSONObject args = new JSONObject();
			try {
				args.put("location", contentMode);
			} catch (JSONException ignore) {}
			
			WeatherFragment weather = new WeatherFragment(activity, 
					manager, width, height, this.style, attributes, args);
			View view = weather.onCreateView(activity.getLayoutInflater(), null, null);
			// The fragment's view is shown with its search row visible and its header hidden.
			// initAreaInput runs only after onCreateView has produced that view.
			view.findViewById(ResourceIds.llSearch).setVisibility(VISIBLE);
			view.findViewById(ResourceIds.lblHeader).setVisibility(GONE);
			weather.initAreaInput();
			addView(view);
		} else {
			View view = activity.getLayoutInflater().inflate(LayoutIds.charter123_lay, null);
			view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			// The inflated layout must be added before the createButton calls, because they look
			// up their views among this view's children.
			addView(view);

			// The header uses a single image: passing null as the pressed image leaves
			// pressBackgroundImage unset.
			headerLayout = (RelativeLayout)createButton(ResourceIds.llHeader, "100%", "header-frodgah.png", null);
			
			// Each button gets a fresh ViewStyle because createButton writes the images and width
			// into the style it is given. Reusing one style would carry a margin and images over
			// to the next button.
			ViewStyle viewStyle = new ViewStyle();
			viewStyle.marginLeft = "10%";
			searchButton = (Button)createButton(ResourceIds.btnSearch, "15%", "search-1.png", 
					"search-2.png", viewStyle);
			searchButton.setOnClickListener(searchListener);

			viewStyle = new ViewStyle();
			viewStyle.marginRight = "10%";
			refreshButton = (Button)createButton(ResourceIds.btnRefresh, "15%", "BEROOZ-1.png", 
					"BEROOZ-2.png", viewStyle);
			refreshButton.setOnClickListener(refreshListener);
			
			exitButton = (Button)createButton(ResourceIds.btnExit, "50%", "exit-1.png", "exit-2.png");

			exitButton.setOnClickListener(exitListener);
			
			enterButton = (Button)createButton(ResourceIds.btnEnter, "50%", "vorod-1.png", "vorod-2.png");
			enterButton.setOnClickListener(enterListener);
			
			slideShowButton = (Button)createButton(ResourceIds.btnSlideShow, "15%", "Slide.png", "Slide2.png");
			slideShowButton.setOnClickListener(slideShowListener);
			
			headerMessage = (TextView)findViewById(ResourceIds.lblHeadMsg);
			headerMessage.setText(ResourceUtils.optString(attributes, "title", ""));
			
			viewStyle = new ViewStyle();
			viewStyle.marginBottom = "17%";
			// The title is given a bottom margin of "17%" and is sized against this view's width
			// and height.
			manager.applyTextStyle(width, this.height, headerMessage, headerMessage.getLayoutParams(), viewStyle);
			
			listView = (ListView)findViewById(ResourceIds.list);
			adapter = new CharterListAdapter(this);
			listView.setAdapter(adapter);
			// A transparent selector and divider remove the default row highlight and the
			// separator lines.
			listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
			listView.setOnItemClickListener(this);
			
			link = ResourceUtils.optString(attributes, "link", "");
			// link must be read before loadData, because the request is built from it.
			loadData();
		}
	}
	
	/**
	 * This overload supplies a fresh ViewStyle. The filter runnables call it again on the exit and
	 * enter buttons to swap their images.
	 */
	final View createButton(int resId, String width, String imageFile, String pressedImageFile) {
		return createButton(resId, width, imageFile, pressedImageFile, new ViewStyle());
	}

	private View createButton(int resId, String width, String imageFile,
			String pressedImageFile, ViewStyle style) {
		// Image names are prefixed with the charter123/ folder, so "search-1.png" becomes
		// "charter123/search-1.png".
		style.backgroundImage = "charter123/" + imageFile;
		if (pressedImageFile != null)
			style.pressBackgroundImage = "charter123/" + pressedImageFile;
		style.setWidth(width);
		// findViewById searches only this view's children, so the layout must already have been
		// added or the result is null.
		View result = findViewById(resId);
		manager.applyTextStyle(this.width, this.height, result, result.getLayoutParams(), style);
		return result;
	}
	
	final JSONObject getItem(int position) {
		JSONObject result = null;
		try {
			// Example: with 3 local items, position 2 returns localItems[2] and position 4 returns
			// internationalItems[1]. A JSONException gives null.
			if (position < localItems.length())
				result = localItems.getJSONObject(position);
			else
				result = internationalItems.getJSONObject(position - localItems.length());
		} catch (JSONException ignore) {}
		return result;
	}
	
	final void loadData() {
		// The reply is handled later in LoadDataCallback, so config stays unset until the request
		// completes.
		ApiRequest request = new ApiRequest(link, activity, new LoadDataCallback(this));
		request.showDialog();
		request.start();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position goes through getItem, so the same local-then-international order decides
		// which item the detail shows.
		JSONObject flight = getItem(position);
		CharterDetailFragment detail = new CharterDetailFragment(activity, manager, 
				width, height, style, this.attributes, flight);
		activity.showFragment(detail);
	}
}

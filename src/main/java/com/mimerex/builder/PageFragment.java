/*
 * Builds one app page from a JSON description, read either from the "<pageId>.lib" text resource
 * or from pageSource, and hands the header, footer and content panels to LayoutBuilder to fill.
 * onCreateView calls buildPageView, which may first switch to another page id, then picks a layout
 * with or without the outer scroll view and applies language, back button, menu drawer,
 * notification and autoclose settings. The drawer and the boxing menu are read from their own
 * "menuDrawer.lib" and "boxingMenu.lib" resources into pageItems and menuItems, which the click
 * paths later index by position. Helper classes that receive this fragment share its fields, such
 * as updateToast, the layouts and pageController.
 */
package com.mimerex.builder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivo.UI.widget.badge.Badge;
import com.welrivo.UI.widget.boxingMenu.BoxingMenuFragment;
import com.welrivo.UI.widget.boxingMenu.MenuObject;
import com.welrivo.UI.widget.toast.AppToast;
import com.welrivo.UI.widget.toast.ToastConfig;
import com.welrivo.UI.widget.toast.ToastConfigBuilder;
import com.welrivo.UI.widget.toast.ToastManager;
import com.welrivo.UI.widget.toast.ToastStyle;
import com.welrivo.UI.widget.toast.ToastStyleBuilder;
import com.welrivo.UI.widget.view.LockableScrollView;
import com.welrivo.utils.log.Logger;
import com.welrivo.utils.storage.CacheStore;
import com.welrivo.utils.misc.BitmapLoader;
import com.welrivo.utils.misc.Converter;
import com.mimerex.FirstPage;
import com.mimerex.R;
import com.mimerex.components.AppListView;
import com.mimerex.components.ListPlace;
import com.mimerex.components.DrawerListAdapter;
import com.mimerex.components.SlidingPanel;
import com.mimerex.components.TitledItem;
import com.mimerex.json.JsonKeys;
import com.mimerex.json.MusicPlayer;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;
import com.mimerex.json.ViewStyle;
import com.mimerex.events.PageEventListener;
import com.mimerex.notify.NotifyReceive;
import com.mimerex.notify.NotifyThread;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageFragment extends Fragment
{
	/**
	 * Drawer entries as TitledItem in adapter order; loadMenuItems replaces it on every drawer
	 * build, and selectDrawerItem reads it by list position.
	 */
	Vector pageItems = new Vector();
	private ListPlace place;
	private boolean menuDrawerEnabled = false;
	private ActionBarDrawerToggle drawerToggle;
	/**
	 * Last text found by findTitle; it outlives each call, so a header with no readable TextView
	 * returns the title found on an earlier call.
	 */
	private String lastTitle = "";
	private JSONObject pageJson;
	/**
	 * Set only when the page JSON holds "closeOnNext" with the exact text true.
	 */
	protected boolean closeOnNext = false;
	public boolean saveNext = false;
	public boolean exitOnBack = false;
	public String backAction = "";
	/**
	 * Style for the update toast that onCreateView starts when the saved "pageID" setting matches
	 * this page.
	 */
	private static final ToastStyle titleStyle = new ToastStyleBuilder().setBackgroundColor(0xCC33B5E5).build();
	private View.OnClickListener backClickListener = new HomeBackClickListener(this);
	private static final ToastConfig defaultStyle = new ToastConfigBuilder().setDuration(-1).build();
	private AppListView appListView = null;
	public LayoutBuilder pageController;
	public AppToast updateToast;
	static Bitmap backgroundBitmap;
	/**
	 * When false, handleNotification returns at once and the page's notification block is ignored.
	 */
	public boolean notificationsEnabled = true;
	public String pageId;
	private String pageTitle;
	/**
	 * Flipped by toggleDrawer only, to choose between opening and closing the drawer.
	 */
	boolean drawerOpen;
	private RelativeLayout rootLayout;
	private RelativeLayout contentRoot;
	FirstPage activity;
	public String pageSource;
	private LayoutInflater inflater;
	LinearLayout headerLayout,updateToastLayout, contentLayout, footerLayout;
	private LinearLayout nextPageLayout;
	private LinearLayout backPageLayout;
	private LockableScrollView scrollView;

	Button backButton;

	ListView drawerList;
	DrawerLayout drawerLayout;

	private DialogFragment boxingMenu;
	private FragmentManager fragmentManager;

	private PageListener pageListener;

	/**
	 * Edge the drawer opens from: LEFT when the drawer style's align is JsonKeys.LEFT, otherwise
	 * RIGHT, and also RIGHT when the drawer style JSON can't be read.
	 */
	private int drawerGravity;

	/**
	 * Content type values searched for by hasContentType in the raw page text.
	 */
	private static String[] contentTypes = new String[] {
		"list", "grid", "store", "storeChildList", "announcement", "storeBasketList", "rssModule", "library",
		"favoriteList", "readContinueList", "search", "educationBook", 
		"downloadSoundBook", "mimerexWebview", "travelAgency", "imageAnimationGallery", "storeLogin",
		"imagegallery", "storePayment", "storeFollowUp", "storeFavorite", "libraryFilterOnline",
		"annFavorite", "annMy"
		};

	/**
	 * Boxing menu entries in the same order as the MenuObject list built beside them, so
	 * openMenuItem can index this vector by menu position.
	 */
	private Vector menuItems;
	public Hashtable params;

	/**
	 * pageController is created here so it exists before onCreateView; the views it fills are made
	 * later in buildPageView.
	 */
	public PageFragment(String pageId, FirstPage activity)
	{
		this.pageId = pageId;
		this.activity = activity;
		pageController = new LayoutBuilder(this, this.activity);
	}

	public PageFragment(String pageId, String title, FirstPage activity)
	{
		this.pageId = pageId;
		this.pageTitle = title;
		this.activity = activity;
		pageController = new LayoutBuilder(this, this.activity);
	}

	/**
	 * Reads and parses the page JSON, follows a redirect to another page id when one is set,
	 * inflates the root layout and applies every page-level setting; returns null if either parse
	 * fails, otherwise rootLayout.
	 */
	private View buildPageView()
	{
		String jsonString = null;

		// A pageSource given by openSubPage is used as is, and the resource is read only when
		// pageSource is null or empty.
		if (pageSource == null || pageSource.length() <= 0)
		{
			jsonString = loadPageJson();
		}
		else
		{
			jsonString = pageSource;
		}

		pageJson = null;

		try
		{
			pageJson = new JSONObject(jsonString);
		}
		catch (JSONException ex)
		{
			return null;
		}

		com.welrivo.utils.database.SettingsTable settings = new com.welrivo.utils.database.SettingsTable(activity);

		// A saved "saveNext<pageId>" setting is only a fallback, because a non-empty id from
		// NextPageResolver is used before it.
		String nextPageId = settings.getString("saveNext" + pageId);

		String url = new NextPageResolver(pageJson, activity).resolve();

		if (url == null || url.length() <= 0)
			url = nextPageId;

		// Redirect: the first page's notification is handled, then pageId is replaced and that
		// page is loaded; for example, with pageId "home" and the setting "saveNexthome" holding
		// "news", "news.lib" is read, pageId becomes "news", and all the steps below use it.
		if (url != null && url.length() > 0)
		{
			handleNotification(pageJson);

			pageId = url;

			jsonString = loadPageJson();

			try
			{
				pageJson = new JSONObject(jsonString);
			}
			catch (JSONException ex)
			{
				return null;
			}
		}

		// Uses jsonString, which after a redirect is the new page's text, so the layout choice
		// follows the page actually shown.
		if (hasContentType(jsonString))
		{
			rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_main_none_scrollview, null);
		}
		else
		{
			rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_main, null);
		}

		// Passing null still makes the view clickable, so taps on empty areas of the root are
		// consumed rather than falling to views below it.
		rootLayout.setOnClickListener(null);

		headerLayout = (LinearLayout) rootLayout.findViewById(R.id.llHeader);
		headerLayout.setOnClickListener(null);

		contentLayout = (LinearLayout) rootLayout.findViewById(R.id.llContent);

		updateToastLayout = (LinearLayout) rootLayout.findViewById(R.id.llUpdateToast);

		footerLayout = (LinearLayout) rootLayout.findViewById(R.id.llFooter);

		backPageLayout = (LinearLayout) rootLayout.findViewById(R.id.llBackPage);
		nextPageLayout = (LinearLayout) rootLayout.findViewById(R.id.llNextPage);

		footerLayout.setOnClickListener(null);

		contentRoot = (RelativeLayout) rootLayout.findViewById(R.id.rlContent);

		scrollView = (LockableScrollView) rootLayout.findViewById(R.id.svMain);

		pageController.loadFontSize();

		JSONObject json = pageJson;
		// Screen size in dp, passed on unchanged to the style and to every panel.
		int width = Converter.pxToDp(activity.getScreenWidth(), this.activity);
		int height = Converter.pxToDp(activity.getScreenHeight(), this.activity);
		String style= null;
		try
		{
			style = json.getString("style");
		}
		catch (JSONException ex)
		{
		}

		// Only the exact text true sets the flag; a missing key leaves saveNext as it was.
		try
		{
			String saveNextFlag = json.getString("saveNext");

			if (saveNextFlag != null && saveNextFlag.compareTo("true") == 0)
			{
				saveNext = true;
			}
		}
		catch (JSONException ex)
		{
		}

		try
		{
			String s = json.getString("keepScreenOn");

			if (s != null && s.compareTo("true") == 0)
			{
				rootLayout.setKeepScreenOn(true);
			}
		}
		catch (JSONException ex)
		{
		}

		String lang = "";
		try
		{
			lang = json.getString("language");
		}
		catch (JSONException ex)
		{
		}

		if (lang != null && lang.length() > 0)
		{
			// "fa" maps to the empty-language locale. languageIndex becomes 0 for "fa", 1 for "ar"
			// and 2 for "us", and any other language leaves it unchanged. Drawer items are
			// filtered on this value through their langIndex.
			if (lang.compareTo("fa") == 0)
				lang = "";

			Locale newLocale = new Locale(lang);

			// The default locale and the activity's resources are changed for the whole app, so
			// later pages keep this language until another page sets one.
			Locale.setDefault(newLocale);

			Configuration config = new Configuration();

			config.locale = newLocale;

			activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());

			if (lang.compareTo("") == 0)
				activity.languageIndex = 0;
			else if (lang.compareTo("ar") == 0)
				activity.languageIndex = 1;
			else if (lang.compareTo("us") == 0)
				activity.languageIndex = 2;
		}

		String sCloseOnNext = null;

		try
		{
			sCloseOnNext = json.getString("closeOnNext");
		}
		catch (JSONException ex)
		{
		}

		if (sCloseOnNext != null && sCloseOnNext.compareTo("true") == 0)
		{
			closeOnNext = true;
		}

		// The page style goes onto the root before the sections are filled.
		pageController.applyStyleByName(rootLayout, style, width, height);

		// On a redirect this handles the new page's notification, after the first page's one was
		// handled above.
		handleNotification(json);

		applyPageSections(width, height, json);

		// An empty or "false" back_android value hides the back button; any other value is put on
		// the button's tag next to the shared click listener.
		backAction = ResourceUtils.optString(json, "back_android", "");

		backButton = (Button) rootLayout.findViewById(R.id.btnBack);

		if (backAction.length() > 0 && backAction.compareTo("false") != 0)
		{
			headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PageLayoutListener(this));
			if (backAction != null)
				backButton.setTag(backAction);

			backButton.setOnClickListener(backClickListener);
		}
		else
		{
			backButton.setVisibility(View.GONE);
		}

		// Only the exact text true enables the drawer; a missing key keeps the field's earlier
		// value, which starts false.
		try
		{
			json = pageJson;
			String menuDrawer = json.getString("menuDrawer");

			if (menuDrawer.equals("true"))
				menuDrawerEnabled = true;
			else
				menuDrawerEnabled = false;
		}
		catch (JSONException ex)
		{
		}

		if (menuDrawerEnabled)
		{
			// With an empty or missing drawer resource the activity's drawer is neither set up nor
			// locked by this page.
			String menuDrawerJsonString = ResourceUtils.readTextResource("menuDrawer.lib", getActivity());

			if (menuDrawerJsonString != null && menuDrawerJsonString.length() > 0)
			{
				JSONObject menuDrawerJson = new JSONObject();

				// The drawer views belong to the activity and are shared by all pages, so every
				// drawer page sets them up again.
				drawerList = (ListView) activity.findViewById(R.id.left_drawer);

				drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
				drawerLayout.setVisibility(View.VISIBLE);

				drawerLayout.setScrimColor(activity.getResources().getColor(R.color.scrim_color));

				drawerLayout.setDrawerShadow(R.drawable.drawer_shadow_bg, Gravity.END);

				ViewGroup.LayoutParams drawerLayoutParams = drawerList.getLayoutParams();

				ViewStyle theme = null;
				// "null" is the drawer style's own word for not set, also for a key it lacks.
				String bgImage = "null";
				int bgColor = 0;
				String listSelectorImage = "null";
				String listSelectorColor = "null";
				String listDividerImage = "null";
				String listDividerColor = "null";

				// If any key is missing, theme stays null, the image and colour values keep "null"
				// and 0, gravity becomes RIGHT, and the adapter is built from whatever
				// menuDrawerJson held when the failure happened.
				try
				{
					menuDrawerJson = new JSONObject(menuDrawerJsonString);
					JSONObject content = menuDrawerJson.getJSONObject("content");
					json = content.getJSONObject("attributs");
					json = json.getJSONObject("style");

					activity.getScreenWidth();

					theme = new ViewStyle(json, (byte) 0);

					// Width is the style width times the screen width divided by 100 in int
					// arithmetic; for a 1080 px screen and a style width of 80 that is 80 * 10 =
					// 800 px.
					drawerLayoutParams.width = theme.getWidthPx() * (activity.getScreenWidth() / 100);

					if (theme.align.equals(JsonKeys.LEFT))
						drawerGravity = Gravity.LEFT;
					else
						drawerGravity = Gravity.RIGHT;

					bgImage = theme.backgroundImage;
					bgColor = theme.backgroundColor;
					
					listSelectorImage = ResourceUtils.optString(json, "listSelectorImage", "null");
					listSelectorColor = ResourceUtils.optString(json, "listSelectorColor", "null");

					listDividerImage = ResourceUtils.optString(json, "listDividerImage", "null");
					listDividerColor = ResourceUtils.optString(json, "listDividerColor", "null");
				}
				catch (JSONException ex)
				{
					drawerGravity = Gravity.RIGHT;
				}

				DrawerListAdapter adapter = new DrawerListAdapter(activity, loadMenuItems(menuDrawerJson), theme, 
						pageController,
						drawerLayoutParams.width);

				drawerList.setAdapter(adapter);

				drawerList.setOnItemClickListener(new DrawerItemClickListener());

				// A background image name, when set, wins over the background colour int.
				if (bgImage.compareTo("null") != 0)
				{
					Drawable bg = BitmapLoader.createDrawable(activity, bgImage);

					drawerList.setBackgroundDrawable(bg);
				}
				else
					drawerList.setBackgroundColor(bgColor);

				// A selector colour string such as "#FF0000" goes through Color.parseColor; with
				// no colour, a drawable is built from the selector image name.
				if (listSelectorColor.equals("null"))
				{
					Drawable listSelectorDrawable = BitmapLoader.createDrawable(activity, listSelectorImage);

					drawerList
					.setSelector(listSelectorDrawable);
				}
				else
				{
					drawerList.setSelector(new ColorDrawable(Color.parseColor(listSelectorColor)));
				}

				if (listDividerColor.equals("null"))
				{
					Drawable listDividerDrawable = BitmapLoader.createDrawable(activity, listDividerImage);

					drawerList
					.setDivider(listDividerDrawable);
				}
				else
				{
					drawerList.setDivider(new ColorDrawable(Color.parseColor(listDividerColor)));
				}

				// Registered as the drawer listener so the toggle follows the drawer's open and
				// close events.
				drawerToggle = new PageDrawerToggle(this, activity, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);

				drawerLayout.setDrawerListener(drawerToggle);

				// Drawer pages unlock swiping here, and pages without a drawer lock it closed in
				// the branch below.
				if (!menuDrawerEnabled)
				{
					drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				}
				else
				{
					drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				}
			}
		}
		else
		{
			// A drawer left unlocked by an earlier page is locked closed, so it can't be swiped
			// open on this page.
			drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);

			if (drawerLayout != null)
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}

		return rootLayout;
	}

	/**
	 * Reads the resource named after the current pageId, so after a redirect it returns the new
	 * page's text.
	 */
	final String loadPageJson()
	{
		return ResourceUtils.readTextResource(pageId + ".lib", getActivity());
	}

	/**
	 * Reads the section's "attributs" style name and "dir"; a missing key leaves the style null or
	 * the direction empty before both go to applyLayoutParams.
	 */
	private ViewGroup.LayoutParams resolveLayoutParams(int width, int height, JSONObject json, LinearLayout panel)
	{
		JSONObject attributes = null;
		String styleName = null;
		String direction = "";

		try
		{
			attributes = json.getJSONObject("attributs");
		}
		catch (JSONException ex)
		{
		}

		if (attributes != null)
		{
			try
			{
				styleName = attributes.getString("style");
			}
			catch (JSONException ex)
			{
			}
		}

		ViewStyle theme = null;

		if (styleName != null)
		{
			theme = StyleManager.getInstance(activity).getStyle(styleName);
		}

		if (attributes != null)
		{
			try
			{
				direction = attributes.getString("dir");
			}
			catch (JSONException ex)
			{
			}
		}

		return applyLayoutParams(width, height, json, panel, theme, direction);
	}

	/**
	 * Passes the panel's own LayoutParams object to populateItems, which fills the panel, and then
	 * returns that same object.
	 */
	private ViewGroup.LayoutParams applyLayoutParams(int width, int height, JSONObject json, LinearLayout panel,
		ViewStyle theme, String direction)
	{
		ViewGroup.LayoutParams layoutParams = panel.getLayoutParams();

		pageController.populateItems(panel, layoutParams, json, width, height, theme, direction);

		return layoutParams;
	}

	/**
	 * Searches the view tree depth first and keeps the text of the last TextView reached; returns
	 * "Null Title" for a null parent and "Null" when no title has been found yet.
	 */
	private String findTitle(ViewGroup parentView)
	{
		String ret = "Null";

		if (parentView != null)
			;
		else
			return "Null Title";

		//iterate through current view
		View v = null;

		for (int i = 0; i < parentView.getChildCount(); i++)
		{
			v = parentView.getChildAt(i);

			// The cast to String throws for styled text; it is caught and lastTitle keeps its
			// earlier value.
			if (TextView.class.isAssignableFrom(v.getClass()))
			{
				try
				{
					lastTitle = (String)((TextView)v).getText();
				}
				catch (Exception ex)
				{
				}
			}
			else
			{
				try
				{
					// Children that are not ViewGroups throw ClassCastException here, which is
					// caught, so such views are skipped.
					findTitle((ViewGroup) v);
				}
				catch (Exception ex)
				{
				}
			}
		}

		// For a header with a back button and one TextView "News", lastTitle becomes "News" and is
		// returned.
		if (lastTitle.length() > 0)
			ret = lastTitle;

		return ret;
	}

	private class DrawerItemClickListener implements ListView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id)
		{
			selectDrawerItem(position);
		}

	}

	/**
	 * position must match the index of the entry in pageItems, which holds the adapter's items in
	 * the same order.
	 */
	private void selectDrawerItem(int position)
	{
		// "-1" only closes the drawer without opening a page
		if (((TitledItem) pageItems.get(position)).key.compareTo("-1") == 0)
		{
			drawerLayout.closeDrawer(drawerList);
		}
		else
		{
			pageController.replacePage(
				String.valueOf(((TitledItem) pageItems.get(position)).key));

			drawerLayout.closeDrawer(drawerList);
		}
	}

	/**
	 * Builds TitledItems from the drawer JSON's content items, skipping items whose langIndex
	 * differs from the activity's languageIndex; for languageIndex 1, "langIndex":"2" is skipped,
	 * while "1" and a missing key are kept.
	 */
	private Vector loadMenuItems(JSONObject json)
	{
		JSONArray items = new JSONArray();
		JSONObject currentItem = null;
		// A view created again builds its drawer anew, not on top of the last view's items.
		pageItems = new Vector();

		try
		{
			json = json.getJSONObject("content");

			items = json.getJSONArray("items");
		}
		catch (JSONException ex)
		{
		}

		for (int i = 0; i < items.length(); ++i)
		{
			JSONObject attributes = null;

			try
			{
				currentItem = items.getJSONObject(i);

				String lang = ResourceUtils.optString(currentItem, "langIndex", "");

				if (lang != null && lang.length() > 0)
				{
					int langIndex = Converter.parseInt(lang, 0);

					if (langIndex != activity.languageIndex)
					{
						continue;
					}
				}

				// nextPageId, title and type are required; if any is missing the JSONException
				// skips that item only.
				attributes = items.getJSONObject(i).getJSONObject("attributs");
				String styleName = ResourceUtils.optString(attributes, "style", "");

				ViewStyle theme = StyleManager.getInstance(activity).getStyle(styleName);

				TitledItem item = new TitledItem(currentItem.getString("nextPageId"),
					currentItem.getString("title"), theme, currentItem.getString("type"));

				// Fills the field, and the drawer click handler indexes this same vector by list
				// position.
				pageItems.add(item);
			}
			catch (JSONException ex)
			{
			}
		}

		return pageItems;
	}

	/**
	 * Fills the header, footer and content sections in that order, because the content step reads
	 * the autohide tags set on the header and footer; it then handles autoclose.
	 */
	void applyPageSections(int width, int height, JSONObject json)
	{
		JSONObject section = null;

		try
		{
			section = json.getJSONObject("header");
		}
		catch (JSONException ex)
		{
		}

		if (section != null)
		{
			JSONObject attributes = null;

			try
			{
				attributes = section.getJSONObject("attributs");
			}
			catch (JSONException ex)
			{
			}

			// The autohide value is kept as the tag; isHeaderPinned, and the footer check below,
			// compare it with "true".
			headerLayout.setTag(ResourceUtils.optString(attributes, "autohide", ""));
			resolveLayoutParams(width, height, section, headerLayout);
		}

		section = null;

		try
		{
			section = json.getJSONObject("footer");
		}
		catch (JSONException ex)
		{
		}

		if (section != null)
		{
			JSONObject attributes = null;

			try
			{
				attributes = section.getJSONObject("attributs");
			}
			catch (JSONException ex)
			{
			}

			footerLayout.setTag(ResourceUtils.optString(attributes, "autohide", ""));
			resolveLayoutParams(width, height, section, footerLayout);
		}

		section = null;

		try
		{
			section = json.getJSONObject("content");
		}
		catch (JSONException ex)
		{
		}

		ViewGroup.LayoutParams lp = null;

		if (section != null)
		{
			// The target place is handed to the controller before the content panel is filled.
			pageController.targetPlace = place;

			if (scrollView != null)
			{
				// In the scrolling layout the scroll view's params are adjusted, otherwise those
				// of the content root.
				lp = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
			}
			else if (contentRoot != null)
			{
				lp = (RelativeLayout.LayoutParams) contentRoot.getLayoutParams();
			}

			JSONObject attributes = null;

			String styleName = null;
			String direction = "";

			try
			{
				attributes = section.getJSONObject("attributs");
			}
			catch (JSONException ex)
			{
			}

			if (attributes != null)
			{
				try
				{
					styleName = attributes.getString("style");
				}
				catch (JSONException ex)
				{
				}
			}

			ViewStyle theme = null;

			if (styleName != null)
			{
				theme = StyleManager.getInstance(activity).getStyle(styleName);
			}

			boolean isHeaderPinned = isHeaderPinned();

			if (!isHeaderPinned)
			{
				headerLayout.measure(0, 0);

				int lpHeight = headerLayout.getMeasuredHeight();
			}
			else
			{
				// A RelativeLayout rule with anchor 0 clears the BELOW rule, so the content
				// extends under the header, and the header is brought to the front to lie over it.
				if (lp != null)
					((RelativeLayout.LayoutParams)lp).addRule(RelativeLayout.BELOW, 0);

				headerLayout.bringToFront();
			}

			boolean isFooterHidden = footerLayout.getTag() == null ? false : ((((String)footerLayout.getTag()) == null) ? false :
					((String)footerLayout.getTag()).compareTo("true") == 0);

			if (!isFooterHidden)
			{
				footerLayout.measure(0, 0);

				int lpHeight = footerLayout.getMeasuredHeight();
			}
			else
			{
				// Clearing the ABOVE rule lets the content extend under a hidden footer.
				if (lp != null)
					((RelativeLayout.LayoutParams)lp).addRule(RelativeLayout.ABOVE, 0);
			}

			// Only with the scroll view, a SlidingPanel receives the scroll events and becomes
			// pageController's callback, holding the header, footer and back and next layouts.
			if (isFooterHidden || isHeaderPinned)
			{
				if (scrollView != null)
				{
					SlidingPanel sp = new SlidingPanel(this.activity, headerLayout, footerLayout, backPageLayout, nextPageLayout);

					scrollView.setScrollListener(sp);

					pageController.setCallback(sp);

				}
			}

			if (attributes != null)
			{
				try
				{
					direction = attributes.getString("dir");
				}
				catch (JSONException ex)
				{
				}
			}

			// A "fill" height is removed from the content style object itself before the content
			// panel is filled.
			if (theme != null && theme.height != null && theme.height.compareTo("fill") == 0)
				theme.height = null;

			applyLayoutParams(width, height, section, contentLayout, theme, direction);
		}

		String autoclose = null;

		try
		{
			autoclose = json.getString("autoclose");
		}
		catch (JSONException ex)
		{
		}

		// With "closetime":"3000" the close runs after 3000 ms on a Timer thread; a missing or
		// unreadable time gives -1 and the page closes at once, and without "onclose" the target
		// stays "-1".
		if (autoclose != null && autoclose.compareTo("true") == 0)
		{
			int closetime = -1;

			try
			{
				closetime = Converter.parseInt(json.getString("closetime"), -1);
			}
			catch (JSONException ex)
			{
			}

			String onclose = "-1";

			try
			{
				onclose = json.getString("onclose");
			}
			catch (JSONException ex)
			{
			}

			String updateLinkOnline = "";
			String updateLinkOnlineError = "";

			// Both links are read in one try, so a link with no error message keeps the link and
			// an empty message, while a missing link leaves both empty.
			try
			{
				updateLinkOnline = json.getString("updateLinkOnline");
				updateLinkOnlineError = json.getString("updateLinkOnlineErrorMessage");
			}
			catch (JSONException ex)
			{
			}

			// Music is stopped before the page moves on, whether the close is delayed or
			// immediate.
			MusicPlayer.stop(activity);

			if (closetime > 0)
			{
				new Timer().schedule(new DelayedAutoCloseTask(this, onclose, updateLinkOnline, updateLinkOnlineError), closetime);
			}
			else
			{
				navigateTo(onclose, updateLinkOnline, updateLinkOnlineError);
			}
		}
	}

	/**
	 * Gives the toast layout a fixed height of 80 px, brings it to the front and keeps the toast
	 * in updateToast so finishPageUpdate can cancel it.
	 */
	void showUpdateToast(ToastStyle style)
	{
		ToastConfig config = ToastConfig.DEFAULT;

		updateToastLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 80));
		updateToastLayout.bringToFront();

		(updateToast = AppToast.make(getActivity(),
				"\u0628\u0647 \u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc", style, updateToastLayout))
			.setOnClickListener(new PageUpdateClickListener(this)).setConfiguration(config).show();
	}

	/**
	 * The delayed autoclose can reach here after the activity has begun finishing, and then it
	 * does nothing; an http link is requested with onclose as its target, and any other value
	 * opens the onclose page.
	 */
	void navigateTo(String onclose, String updateLinkOnline, String updateLinkOnlineError)
	{
		if (activity.isFinishing())
			return;

		if (ResourceUtils.isHttpUrl(updateLinkOnline))
		{
			pageController.request(updateLinkOnline, onclose, true, updateLinkOnlineError);
		}
		else
		{
			pageController.openPage(onclose);
		}
	}

	/**
	 * True only when the header's autohide tag is the exact text true.
	 */
	public boolean isHeaderPinned()
	{
		return headerLayout.getTag() == null ? false : (((String)headerLayout.getTag()) == null ? false :
				((String)headerLayout.getTag()).compareTo("true") == 0);
	}

	// pages whose content is one of these types are built without the outer scroll view
	private static boolean hasContentType(String jsonString)
	{
		// For text such as {"content":{"attributs":{"type":"grid"}}}, the search starts after
		// "content": and finds :"grid", so the page is built without the scroll view.
		int index = jsonString.indexOf("\"content\":");

		if (index >= 0)
			;
		else
			return false;

		index += "\"content\":".length();

		for (String type : contentTypes)
		{
			if (jsonString.indexOf(":\"" + type + "\"", index) > 0)
				return true;
		}

		return false;
	}

	PageEventListener createEventListener()
	{
		return new PageEventHandler(this);
	}

	/**
	 * Depth-first search for a view whose class is exactly AppListView; once a view is found,
	 * later calls return at once, so callers reset appListView to null first, as handleBack does.
	 */
	private void findAppListView(ViewGroup parentView)
	{
		if (appListView == null)
			;
		else
			return;

		for (int i = 0; i < parentView.getChildCount(); ++i)
		{
			View v = parentView.getChildAt(i);

			Class contentType = v.getClass();

			if (AppListView.class.equals(contentType))
			{
				appListView = (AppListView) v;

				break;
			}
			else
			{
				if (ViewGroup.class.isAssignableFrom(v.getClass()))
				{
					findAppListView((ViewGroup)v);
				}
			}
		}
	}

	/**
	 * Needs a non-empty "url" in the "notification" object; a "timeCheck" value schedules
	 * NotifyReceive with that delay, then the url is cached as "bootUrl.t" and a new NotifyThread
	 * starts on each call.
	 */
	private void handleNotification(JSONObject json)
	{
		if (notificationsEnabled)
			;
		else
			return;

		try
		{
			json = json.getJSONObject("notification");
		}
		catch (JSONException ex)
		{
			json = null;
		}

		if (json != null)
		{
			String url = ResourceUtils.optString(json, "url", "");
			String timeCheck = ResourceUtils.optString(json, "timeCheck", "");

			if (url.length() > 0)
				;
			else
				return;

			if (timeCheck != null && timeCheck.length() > 0)
			{
				int timeDelay = Converter.parseInt(timeCheck, 0);
				NotifyReceive.schedule(activity, timeDelay, url);
			}

			CacheStore.store("bootUrl.t", url, activity);

			new NotifyThread(activity, activity, url).start();
		}
	}

	/**
	 * Unlike the drawer, each item's values come from its "attributs" object; items are added to
	 * menuItems only alongside their MenuObject, so both keep the same positions.
	 */
	private List buildMenuObjects(JSONObject json)
	{
		List menuObjects = new ArrayList();

		JSONArray items = new JSONArray();

		menuItems = new Vector();

		try
		{
			items = json.getJSONObject("content").getJSONArray("items");
		}
		catch (JSONException ex)
		{
		}

		for (int i = 0; i < items.length(); i++)
		{
			json = new JSONObject();
			TitledItem item = null;

			try
			{
				json = items.getJSONObject(i).getJSONObject("attributs");

				ViewStyle theme = StyleManager.getInstance(activity).getStyle(json.getString("style"));

				item = new TitledItem(json.getString("nextPageId"),
					json.getString("title"), theme, json.getString("type"));
			}
			catch (JSONException ex)
			{
			}
			// An item that lacks an attribute is left out, as the drawer's are.
			if (item == null)
				continue;

			MenuObject obj = new MenuObject(item.name);

			obj.setBitmap(BitmapLoader.loadAsset(item.theme.backgroundImage, activity));

			menuObjects.add(obj);
			menuItems.add(item);
		}

		return menuObjects;
	}

	/**
	 * Lowers the stored "hasBadge" count by one; a stored 3 saves and shows 2, while a stored 1
	 * saves 0 and removes the badge.
	 */
	void decreaseBadge()
	{
		if (Badge.isSupported(getActivity()))
		{
			int count = new com.welrivo.utils.database.SettingsTable(getActivity()).getInt("hasBadge") - 1;

			new com.welrivo.utils.database.SettingsTable(getActivity()).putInt("hasBadge", count);

			Badge badge = new Badge();

			Logger.log("Badges(decreaseBadges) : " + count);

			if (count == 0)
			{
				badge.removeBadge(getActivity());
			}
			else
			{
				badge.packageName = getActivity().getPackageName();
				badge.className = getClass().getName();
				badge.count = count;
				badge.applyBadge(getActivity());
			}
		}
	}

	/**
	 * Opens or closes the drawer at drawerGravity; without a drawer layout only the flag changes.
	 */
	public void toggleDrawer()
	{
		if (drawerOpen)
		{
			drawerOpen = false;

			if (drawerLayout != null)
				drawerLayout.closeDrawer(drawerGravity);
		}
		else
		{
			drawerOpen = true;

			if (drawerLayout != null)
				drawerLayout.openDrawer(drawerGravity);
		}
	}

	/**
	 * gravity stays null when the resource lacks it; the menu is shown only when no fragment with
	 * BoxingMenuFragment.TAG is present, and this page is then registered with the activity as its
	 * current fragment.
	 */
	public void showBoxingMenu()
	{
		String jsonString = ResourceUtils.readTextResource("boxingMenu.lib", getActivity());

		JSONObject json = new JSONObject();
		String gravity = null;

		try
		{
			json = new JSONObject(jsonString);
			gravity = json.getString("gravity");

		}
		catch (JSONException ex)
		{
		}


		boxingMenu = BoxingMenuFragment.newInstance(
			(int)getResources().getDimension(R.dimen.tool_bar_height),
			buildMenuObjects(json), gravity);

		fragmentManager = activity.getSupportFragmentManager();

		if (null == fragmentManager.findFragmentByTag(BoxingMenuFragment.TAG))
		{
			boxingMenu.show(fragmentManager,
				BoxingMenuFragment.TAG);
		}

		activity.setCurrentFragment(this);
	}

	/**
	 * Needs rootLayout built; hides the back and next tabs, and when a list has a locked selection
	 * it clears it and returns false, otherwise true.
	 */
	public boolean handleBack()
	{
		rootLayout.findViewById(R.id.llBackPage).setVisibility(View.GONE);

		rootLayout.findViewById(R.id.llNextPage).setVisibility(View.GONE);

		appListView = null;

		findAppListView(rootLayout);

		if (appListView != null && appListView.selectionLocked)
		{
			appListView.setSelection(-1);

			appListView.adapter.notifyDataSetChanged();

			return false;
		}
		else
			return true;
	}

	public RelativeLayout getRootLayout()
	{
		return rootLayout;
	}

	public LinearLayout getNextPageLayout()
	{
		return nextPageLayout;
	}

	public LinearLayout getBackPageLayout()
	{
		return backPageLayout;
	}

	/**
	 * The inflater is stored first because buildPageView inflates the root with it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState)
	{
		Logger.log("open state : " + pageId);
		this.inflater = inflater;

		activity.invalidateOptionsMenu();

		View mainView = buildPageView();

		// The local pageId hides the field; when the "pageID<pageId>" setting equals this page's
		// id, PageUpdateRunnable runs on the UI thread.
		String pageId = new com.welrivo.utils.database.SettingsTable(activity).getString("pageID" + this.pageId);

		boolean resetTitleTime = false;

		if (pageId != null)
		{
			if (pageId.length() == 0)
				;
			else if (pageId.equals(this.pageId))
				resetTitleTime = true;
		}

		if (resetTitleTime)
		{
			Runnable runnable = new PageUpdateRunnable(PageFragment.this, titleStyle);

			getActivity().runOnUiThread(runnable);
		}

		if (pageListener != null)
			pageListener.onLayoutReady(this, rootLayout);

		// The header title becomes the screen name ("&cd") of the analytics app view hit, and any
		// failure in tracking is ignored.
		String title = findTitle(headerLayout);

		try
		{
			com.google.analytics.tracking.android.EasyTracker.getInstance((android.content.Context) activity).a(activity);

			com.google.analytics.tracking.android.EasyTracker.getInstance((android.content.Context) activity).set("&cd", title);

			com.google.analytics.tracking.android.EasyTracker.getInstance((android.content.Context) activity).send(
				com.google.analytics.tracking.android.MapBuilder.createAppView().build());
		}
		catch (Exception ex)
		{

		}

		return mainView;
	}

	/**
	 * Cancels a shown update toast and clears the reference either way.
	 */
	void finishPageUpdate()
	{
		if (updateToast != null)
			ToastManager.cancel(updateToast);
		updateToast = null;
	}

	PageDownloadCallback getPageDownloadCallback()
	{
		return new PageDownloadCallback(this);
	}

	/**
	 * runOnUiThread runs the render at once on the UI thread and posts it from any other thread,
	 * so this may be called from background callbacks.
	 */
	public void refreshUi()
	{
		activity.runOnUiThread(new PageRenderRunnable(this));
	}

	/**
	 * position indexes menuItems as built by the last buildMenuObjects call.
	 */
	public void openMenuItem(int position)
	{
		pageController.replacePage(
			String.valueOf(((TitledItem) menuItems.get((int) position)).key));
	}

	/**
	 * The activity is set only when none is held, so an activity passed to the constructor is
	 * kept.
	 */
	public void setActivity(FirstPage activity)
	{
		try
		{
			if (this.activity == null)
				this.activity = activity;

			com.google.analytics.tracking.android.EasyTracker.getInstance((Context) this.activity).a();
		}
		catch (Exception ex)
		{

		}
	}

	public void setPageListener(PageListener pageListener)
	{
		this.pageListener = pageListener;
	}

	public void setPlace(ListPlace target)
	{
		place = target;
	}

	/**
	 * Opens a new fragment for the controller's current page, whose content items are replaced by
	 * the single nextPage and passed through pageSource, so its buildPageView reads no resource.
	 */
	public void openSubPage(JSONObject nextPage, Hashtable params)
	{
		String jsonString = pageSource != null ? pageSource : 
			ResourceUtils.readTextResource(pageController.getPageName() + ".lib", activity);

		PageFragment pageFragment = new PageFragment(pageController.getPageName(), activity);

		JSONObject fragmentJson = null;

		try
		{
			fragmentJson = new JSONObject(jsonString);
			JSONObject json = fragmentJson.getJSONObject("content");

			JSONArray array = new JSONArray();

			array.put(nextPage);

			json.put("items", array);
		}
		catch (JSONException ex)
		{
		}

		pageFragment.params = params;
		pageFragment.pageSource = fragmentJson.toString();

		activity.showFragment(pageFragment);
	}

	public LinearLayout getHeaderLayout()
	{
		return headerLayout;
	}

	public LinearLayout getFooterLayout()
	{
		return footerLayout;
	}

	public LinearLayout getContentLayout()
	{
		return contentLayout;
	}

	public LockableScrollView getScrollView()
	{
		return scrollView;
	}

	/**
	 * The header is measured with unspecified size on each call, so the height is its wanted
	 * height, not a laid-out one.
	 */
	public int getHeaderHeight()
	{
		headerLayout.measure(0, 0);

		return headerLayout.getMeasuredHeight();
	}
}

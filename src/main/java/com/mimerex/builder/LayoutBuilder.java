/*
 * Builds a page's view tree from JSON. populateItems walks a section's items and hands each one to
 * buildView, which picks a widget by its type string, adds it to the parent and styles it through
 * applyAttributes, applyLayoutStyle or applyTextStyle. Styles come from styleOf, either as an
 * inline object or as a name looked up in StyleManager. computeSize, the margin and padding steps,
 * and dp turn their values into pixels. Container items recurse through createLinearLayout back
 * into populateItems. The builder also holds page-wide state that widgets read or set (user font
 * size, the handed-on ListPlace, the latest list's scroll listener), and it opens, replaces or
 * downloads pages through FirstPage and PageFragment.
 */
package com.mimerex.builder;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivo.UI.widget.view.AlbumePagerView;
import com.welrivo.UI.widget.view.ImageAnimationGallery;
import com.welrivo.UI.widget.view.PageItem;
import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.misc.Converter;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.components.AppListView;
import com.mimerex.components.BlitaTest;
import com.mimerex.components.ListPlace;
import com.mimerex.components.DivPagerView;
import com.mimerex.components.FavoriteAddButton;
import com.mimerex.components.FavoriteList;
import com.mimerex.components.FormSpinner;
import com.mimerex.components.Label;
import com.mimerex.components.ListFilter;
import com.mimerex.components.MimerexWebView;
import com.mimerex.components.OsmMap;
import com.mimerex.components.OverlayButton;
import com.mimerex.components.PlaySoundButton;
import com.mimerex.components.QuestionForm;
import com.mimerex.components.ReadContinueList;
import com.mimerex.components.ScrollToggleListener;
import com.mimerex.components.SearchView;
import com.mimerex.components.SectionListView;
import com.mimerex.components.SiteLinkView;
import com.mimerex.components.SlidingPanel;
import com.mimerex.components.TelView;
import com.mimerex.components.YWeather;
import com.mimerex.components.announcement.AnnFavoriteList;
import com.mimerex.components.announcement.AnnMyList;
import com.mimerex.components.announcement.AnnouncementContainer;
import com.mimerex.components.announcement.CategoryList;
import com.mimerex.components.announcement.ProfileEditView;
import com.mimerex.components.charter123.Charter123;
import com.mimerex.components.froceform.ForceForm;
import com.mimerex.components.hijab.DressUpView;
import com.mimerex.components.hijab.HijabDressView;
import com.mimerex.components.library.LibraryListOnineView;
import com.mimerex.components.library.LibraryListView;
import com.mimerex.components.rahianModule.ImageGridAdapter;
import com.mimerex.components.rss.RSSContentView;
import com.mimerex.components.rss.RSSListView;
import com.mimerex.components.travel.TravelAgencyFirstPage;
import com.mimerex.components.user.LoginView;
import com.mimerex.components.user.UserSettingsView;
import com.mimerex.components.library.BookSoundDownloadListView;
import com.mimerex.components.library.EducationBookListView;
import com.mimerex.components.library.GridLibrary;
import com.mimerex.components.library.TestingView;
import com.mimerex.components.store.SearchBar;
import com.mimerex.components.store.StoreBasketButton;
import com.mimerex.components.store.StoreBasketList;
import com.mimerex.components.store.StoreFavoriteList;
import com.mimerex.components.store.StoreFollowUp;
import com.mimerex.components.store.StoreLogin;
import com.mimerex.components.store.StoreParentList;
import com.mimerex.components.store.StorePayment;
import com.mimerex.components.store.StoreProductDetail;
import com.mimerex.components.store.StoreProductsList;
import com.mimerex.download.ZipDownloadTask;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;
import com.mimerex.json.ViewStyle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.Vector;

/**
 * Turns a page's JSON sections into views. Each item is {type, attributs:{style, ...}, items}, and
 * buildView creates the view of its type. Sizes are in dp: a percent is taken of the page's
 * width or height, and 0 means all of it.
 */
public class LayoutBuilder {

	/** Told before a font size change. */
	public interface FontSizeCallback {
		void onFontSizeChange();
	}

	/**
	 * Sentinel for fontSizeSetting: any other value, 0 included, counts as set, so loadFontSize
	 * uses it in place of the saved setting, and buildView's table branch treats it as opened at a
	 * last-read place.
	 */
	private static final int NOT_SET = Integer.MIN_VALUE;

	/**
	 * The activity every built view is created with, and the context for settings, styles, bitmaps
	 * and dp conversion.
	 */
	public final FirstPage firstPage;
	/**
	 * The fragment being built; header and footer layouts, drawer, header pin and navigation flags
	 * are read from it.
	 */
	public final PageFragment pageState;
	/** The user's font size offset, added to the text size of styles with userFontSize. */
	public int fontSize;
	/** A font size that the opener sets before the page loads; it wins over the saved one. */
	public int fontSizeSetting = NOT_SET;
	public FontSizeCallback callback;
	/** The scroll listener of the page's main list, which hides and shows the bars. */
	public ScrollToggleListener listScrollToggle;
	/** The place that the previous page handed on (bookmark, search hit, last read). */
	public ListPlace targetPlace;
	/** The page's library list, which a list filter filters. */
	public SectionListView library;
	SlidingPanel slidingPanel;

	/**
	 * Only keeps both references; nothing is built until populateItems or buildView runs, and
	 * fontSize stays 0 until loadFontSize is called.
	 */
	public LayoutBuilder(PageFragment page, FirstPage activity) {
		pageState = page;
		firstPage = activity;
	}

	/**
	 * A preset fontSizeSetting wins; otherwise the saved "userFontSize" string is parsed with 0 as
	 * the default. Call it before building so that applyTextStyle adds the right offset to
	 * userFontSize styles.
	 */
	public void loadFontSize() {
		fontSize = fontSizeSetting != NOT_SET ? fontSizeSetting
				: Converter.parseInt(new SettingsTable(firstPage).getString("userFontSize"), 0);
	}

	public void applyStyleByName(RelativeLayout root, String styleName, int width, int height) {
		// Only the background is set; a name StyleManager doesn't know gives null and leaves root
		// as it is.
		ViewStyle style = StyleManager.getInstance(firstPage).getStyle(styleName);
		if (style != null)
			applyBackground(root, style);
	}

	/**
	 * Styles and sizes a section's panel, then builds its items into it. dir "rtl" lays the
	 * items out from the right.
	 */
	public void populateItems(LinearLayout panel, ViewGroup.LayoutParams lp, JSONObject section, int width,
			int height, ViewStyle theme, String dir) {
		// Without a theme the panel keeps whatever params the caller gave it. With one, lp is
		// sized, the panel gets background and padding, and lp is set back on the panel so that
		// the new size takes effect.
		if (theme != null) {
			computeSize(panel, lp, width, height, theme);
			applyBackground(panel, theme);
			applyPadding(panel, theme, width);
			panel.setLayoutParams(lp);
		}
		// A null or empty dir leaves the inherited direction; any value other than "rtl" forces
		// left-to-right.
		if (dir != null && dir.length() > 0)
			panel.setLayoutDirection("rtl".equals(dir) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
		JSONArray items = ResourceUtils.optJSONArray(section, "items");
		// Every child gets this section's width and height as its reference size, so percents
		// inside are taken of the section's reference size, not of the panel's computed size. A
		// missing items array builds nothing.
		for (int i = 0; items != null && i < items.length(); i++)
			buildView(panel, new int[] { width, height }, ResourceUtils.optJSONObject(items, i));
	}

	/**
	 * Creates the view of one item, adds it to parent and returns it; null for an unknown type.
	 */
	public View buildView(LinearLayout parent, int[] size, JSONObject item) {
		// A missing type becomes "" and matches no branch; it falls through to createListener,
		// which returns null, so nothing is added.
		String type = ResourceUtils.optString(item, "type", "");
		JSONObject attributes = ResourceUtils.optJSONObject(item, "attributs");
		// The item's main style; null when there is neither an inline object nor a known name, in
		// which case applyTextStyle returns at once and the view keeps its defaults.
		ViewStyle style = styleOf(attributes, "style");
		// The reference size in dp for percents and zero sizes; every branch passes these on
		// unchanged.
		int w = size[0], h = size[1];
		View view = null;
		// Views are added before they are styled, so getLayoutParams inside applyAttributes
		// returns the LinearLayout params that addView gave them rather than null.
		if (type.equals("label") || type.equals("text")) {
			Label label = new Label(firstPage);
			label.style = style;
			parent.addView(label);
			applyAttributes(item, w, h, label, style);
			view = label;
		} else if (type.equals("playSound")) {
			view = new PlaySoundButton(firstPage, item, w, h, style, styleOf(attributes, "playstyle"), this,
					ResourceUtils.optString(attributes, "fileName", ""));
			parent.addView(view);
		} else if (type.equals("mimerexWebview")) {
			view = new MimerexWebView(firstPage, ResourceUtils.optString(attributes, "link", ""),
					"true".equals(ResourceUtils.optString(attributes, "zoom", "")));
			// Fills the parent both ways; zoom is on only for the exact string "true".
			parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		} else if (type.equals("rssModule") || type.equals("rssDetail")) {
			String link = ResourceUtils.optString(attributes, "link", "");
			ViewStyle itemStyle = styleOf(attributes, "itemStyle"), alterStyle = styleOf(attributes, "itemStyleAlter");
			// Both RSS views take the same arguments; only the type picks between the list and the
			// detail view.
			view = type.equals("rssModule")
					? new RSSListView(firstPage, itemStyle, alterStyle, link, this, styleOf(attributes, "playstyle"), attributes)
					: new RSSContentView(firstPage, itemStyle, alterStyle, link, this, styleOf(attributes, "playstyle"), attributes);
			parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		} else if (type.equals("siteLink") || type.equals("questionForm")) {
			view = type.equals("siteLink") ? new SiteLinkView(firstPage)
					: new QuestionForm(firstPage, ResourceUtils.optString(attributes, "link", ""));
			parent.addView(view);
			applyAttributes(item, w, h, view, style);
		} else if (type.equals("image")) {
			ImageView image = new ImageView(firstPage);
			// A missing or unloadable src leaves the ImageView empty, but it is still added and
			// sized.
			Bitmap bitmap = ResourceUtils.loadBitmap(ResourceUtils.optString(attributes, "src", ""), firstPage);
			if (bitmap != null)
				image.setImageBitmap(bitmap);
			// FIT_CENTER with adjustViewBounds lets the view's bounds follow the bitmap's aspect
			// ratio when the style sets only a width.
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setAdjustViewBounds(true);
			parent.addView(image);
			// parent is a LinearLayout, so addView gave the image LinearLayout params; this cast
			// and the same cast in later branches rely on that.
			applyLayoutStyle(w, h, image, style, (LinearLayout.LayoutParams) image.getLayoutParams());
			view = image;
		} else if (type.equals("osmMap")) {
			OsmMap map = new OsmMap(firstPage, attributes, style, this);
			parent.addView(map);
			applyLayoutStyle(w, h, map, style, (LinearLayout.LayoutParams) map.getLayoutParams());
			map.init();
			view = map;
		} else if (type.equals("weather")) {
			YWeather weather = new YWeather(firstPage, attributes, style, this);
			parent.addView(weather);
			applyLayoutStyle(w, h, weather, style, (LinearLayout.LayoutParams) weather.getLayoutParams());
			weather.initViews();
			view = weather;
		} else if (type.equals("checklistTest")) {
			BlitaTest test = new BlitaTest(firstPage, attributes, style, this, w, h);
			parent.addView(test);
			test.populate();
			view = test;
		} else if (type.equals("hijabGame")) {
			HijabDressView game = new HijabDressView(firstPage);
			parent.addView(game);
			// Any mode other than "dress", or none at all, shows the hijab mode.
			if ("dress".equals(ResourceUtils.optString(attributes, "mode", "")))
				game.showDressMode(this);
			else
				game.showHijabMode(this);
			view = game;
		} else if (type.equals("dressUpGame")) {
			view = new DressUpView(firstPage);
			// Fills the parent's width; its height is the full screen height, not a size taken
			// from the style.
			parent.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, firstPage.getScreenHeight());
		} else if (type.equals("forceForm")) {
			view = new ForceForm(firstPage);
			parent.addView(view);
		} else if (type.equals("imageGrid")) {
			// Local images, three a row: each src is a file of the cache dir, else the asset.
			JSONArray list = ResourceUtils.optJSONArray(item, "items");
			// A missing items array gives zero paths, which still builds an empty grid of height
			// 0.
			String[] paths = new String[list == null ? 0 : list.length()];
			for (int i = 0; i < paths.length; i++) {
				String src = ResourceUtils.optString(ResourceUtils.optJSONObject(ResourceUtils.optJSONObject(list, i),
						"attributs"), "src", "");
				File file = new File(ResourceUtils.getCacheDir(firstPage) + src);
				paths[i] = file.exists() ? file.getPath() : "/android_asset/" + src;
			}
			// The grid takes the room inside the parent's padding, and a selector without padding
			// leaves its columns all of it.
			int gridWidth = dp(w) - parent.getPaddingLeft() - parent.getPaddingRight();
			GridView grid = new GridView(firstPage);
			grid.setNumColumns(3);
			grid.setSelector(new ColorDrawable(0));
			grid.setAdapter(new ImageGridAdapter(firstPage, paths, gridWidth));
			// The height is rows times one column's width, so cells come out square. With 7 paths
			// and gridWidth 900 px: (7 + 2) / 3 = 3 rows of 300 px, giving 900 px. The + 2 rounds
			// a partial row up.
			parent.addView(grid, gridWidth, (paths.length + 2) / 3 * (gridWidth / 3));
			view = grid;
		} else if (type.equals("button")) {
			Button button = new Button(firstPage);
			parent.addView(button);
			applyAttributes(item, w, h, button, style);
			// Only a non-empty nextPageId gets a click listener; the id is kept in the button's
			// tag.
			String nextPageId = ResourceUtils.optString(attributes, "nextPageId", "");
			if (nextPageId.length() > 0) {
				button.setTag(nextPageId);
				button.setOnClickListener(new OpenPageClickListener(this));
			}
			view = button;
		} else if (type.equals("announcement") || type.equals("annMy")) {
			// annMy builds AnnMyList, which can stand in for a CategoryList. Either one fills the
			// parent and is refreshed only after it has been added.
			CategoryList list = type.equals("annMy") ? new AnnMyList(firstPage, attributes, style, this, w, h)
					: new CategoryList(firstPage, attributes, style, this, w, h);
			parent.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			list.refresh();
			view = list;
		} else if (type.equals("annFavorite")) {
			view = new AnnFavoriteList(firstPage, attributes, style, this, w, h);
			parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		} else if (type.equals("annPost")) {
			// Only the container view is added and returned; the AnnouncementContainer object
			// itself is not kept here.
			view = new AnnouncementContainer(firstPage, item, w, h, this).getContainer();
			parent.addView(view);
		} else if (type.equals("annProfile")) {
			view = new ProfileEditView(firstPage, item, w, h, this).getView();
			parent.addView(view);
		} else if (type.equals("container")) {
			// Recurses: the container's own items go back through populateItems and buildView with
			// the same reference size.
			view = createLinearLayout(parent, item, w, h);
		} else if (type.equals("imagegallery") || type.equals("imageAnimationGallery")) {
			// Each child's attributs give one PageItem; title and text default to null, and the
			// image defaults to the empty string.
			Vector<PageItem> pages = new Vector<PageItem>();
			JSONArray list = ResourceUtils.optJSONArray(item, "items");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject page = ResourceUtils.optJSONObject(ResourceUtils.optJSONObject(list, i), "attributs");
				pages.add(new PageItem(ResourceUtils.optString(page, "title", null),
						ResourceUtils.optString(page, "text", null), ResourceUtils.optString(page, "image", "")));
			}
			if (type.equals("imagegallery")) {
				AlbumePagerView gallery = new AlbumePagerView(firstPage);
				gallery.createView(firstPage, pages);
				view = gallery;
			} else {
				// slideShow is passed on as a string. time is parsed with 4000 as the default, and
				// manual is on only for "true".
				ImageAnimationGallery gallery = new ImageAnimationGallery(firstPage, pages,
						ResourceUtils.optString(attributes, "animation", "Default"),
						ResourceUtils.optString(attributes, "slideShow", "false"),
						Converter.parseInt(ResourceUtils.optString(attributes, "time", ""), 4000),
						"true".equals(ResourceUtils.optString(attributes, "manual", "")));
				gallery.createView(firstPage);
				view = gallery;
			}
			// Both gallery kinds fill the width and wrap their height.
			parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		} else if (type.equals("store")) {
			StoreParentList store = new StoreParentList(firstPage, attributes, style, this, w, h);
			parent.addView(store);
			store.loadCategories();
			view = store;
		} else if (type.equals("storeChildList")) {
			StoreProductsList products = new StoreProductsList(firstPage, attributes, style, this, w, h);
			parent.addView(products, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			products.reload();
			view = products;
		} else if (type.equals("storeProductDetail")) {
			view = new StoreProductDetail(firstPage, attributes, this, w, h);
			parent.addView(view);
		} else if (type.equals("storeBasketList")) {
			view = new StoreBasketList(firstPage, attributes, style, this, w, h);
			parent.addView(view);
		} else if (type.equals("storeBasketButton")) {
			view = new StoreBasketButton(firstPage, attributes, this);
			parent.addView(view);
		} else if (type.equals("storeFavorite")) {
			// Only the reference width is passed on; the list fills its parent both ways.
			view = new StoreFavoriteList(firstPage, attributes, style, this, w);
			parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		} else if (type.equals("storeSearchButton") || type.equals("storeFilter")) {
			// One SearchBar serves both types, and storeFilter sets its filter flag. The bar's
			// view, not the bar itself, is what gets added and returned.
			SearchBar bar = new SearchBar(firstPage, attributes, this);
			bar.filter = type.equals("storeFilter");
			view = bar.getView();
			parent.addView(view);
		} else if (type.equals("storeLogin")) {
			StoreLogin login = new StoreLogin(firstPage, item, w, h, this);
			// The guest option is made visible only for "true"; otherwise it keeps the visibility
			// StoreLogin gave it.
			if ("true".equals(ResourceUtils.optString(attributes, "guest", "")))
				login.setGuestVisible(View.VISIBLE);
			view = login;
			parent.addView(view);
		} else if (type.equals("storeFollowUp")) {
			view = new StoreFollowUp(firstPage, attributes, w);
			parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		} else if (type.equals("storePayment")) {
			view = new StorePayment(firstPage, attributes, style, this, w, h);
			parent.addView(view);
		} else if (type.equals("table")) {
			AppListView list = new AppListView(firstPage);
			parent.addView(list);
			applyLayoutStyle(w, h, list, style, (LinearLayout.LayoutParams) list.getLayoutParams());
			// The row styles are set before load, which receives this builder, the item and the
			// reference size. The scroll listener is made last and is also stored in
			// listScrollToggle, replacing any earlier list's listener.
			list.primaryStyle = styleOf(attributes, "rowStyle");
			list.secondaryStyle = styleOf(attributes, "selectedRowStyle");
			list.setShareStyle(styleOf(attributes, "shareStyle"));
			list.load(this, item, w, h);
			list.loadStyles(attributes);
			list.setOnScrollListener(listScrollToggle = scrollToggle(list));
			// Opened at a place last read: back to its row.
			if (fontSizeSetting != NOT_SET)
				list.setLastReadScrollType(1);
			view = list;
		} else if (type.equals("travelAgency")) {
			TravelAgencyFirstPage agency = new TravelAgencyFirstPage(firstPage, attributes, style);
			parent.addView(agency);
			agency.init();
			view = agency;
		} else if (type.equals("list")) {
			SectionListView list = new SectionListView(firstPage);
			parent.addView(list);
			applyLayoutStyle(w, h, list, style, (LinearLayout.LayoutParams) list.getLayoutParams());
			// Same order as table: added, sized, given its item style, filled, then wired to a new
			// scroll listener that becomes listScrollToggle.
			list.itemStyle = styleOf(attributes, "itemStyle");
			list.setData(this, item, w, h, attributes);
			list.setOnScrollListener(listScrollToggle = scrollToggle(list));
			view = list;
		} else if (type.equals("tci2020")) {
			// The flight board of the attributs' "link", or with "contentMod" that place's weather.
			view = new Charter123(firstPage, this, w, h, style, attributes);
			parent.addView(view);
			applyLayoutStyle(w, h, view, style, (LinearLayout.LayoutParams) view.getLayoutParams());
		} else if (type.equals("listFilter")) {
			// The constructor gets 0, 0 in place of w and h; only applyLayoutStyle below sees the
			// reference size.
			ListFilter filter = new ListFilter(firstPage, item, 0, 0, this);
			parent.addView(filter);
			applyLayoutStyle(w, h, filter, style, (LinearLayout.LayoutParams) filter.getLayoutParams());
			view = filter;
		} else if (type.equals("library") || type.equals("libraryFilterOnline")) {
			String mode = ResourceUtils.optString(attributes, "mode", "");
			// The online kind is assigned as a LibraryListView, so either kind can be stored in
			// library.
			LibraryListView list = type.equals("library") ? new LibraryListView(firstPage, mode)
					: new LibraryListOnineView(firstPage, mode);
			parent.addView(list);
			applyLayoutStyle(w, h, list, style, (LinearLayout.LayoutParams) list.getLayoutParams());
			list.itemStyle = styleOf(attributes, "itemStyle");
			list.setData(this, item, w, h, attributes);
			// When a page has several library items, the last one built is the one kept here.
			library = list;
			view = list;
		} else if (type.equals("grid")) {
			// Inflated with attachToRoot false and then added by hand, so the parent's
			// LinearLayout params apply. setData gets the screen width less the parent's padding,
			// in pixels, not the reference width.
			GridLibrary grid = (GridLibrary) firstPage.getLayoutInflater().inflate(LayoutIds.grid_view, parent, false);
			parent.addView(grid);
			applyLayoutStyle(w, h, grid, style, (LinearLayout.LayoutParams) grid.getLayoutParams());
			grid.setData(ResourceUtils.optJSONArray(item, "items"),
					firstPage.getScreenWidth() - parent.getPaddingLeft() - parent.getPaddingRight(),
					styleOf(attributes, "labelStyle"), styleOf(attributes, "itemStyle"));
			view = grid;
		} else if (type.equals("educationBook")) {
			view = new EducationBookListView(firstPage, this, item, w, h, styleOf(attributes, "itemStyle"));
			parent.addView(view);
			applyLayoutStyle(w, h, view, style, (LinearLayout.LayoutParams) view.getLayoutParams());
		} else if (type.equals("testing")) {
			view = new TestingView(firstPage, item, w, h, this);
			parent.addView(view);
		} else if (type.equals("downloadSoundBook")) {
			view = new BookSoundDownloadListView(firstPage, attributes);
			parent.addView(view);
			applyLayoutStyle(w, h, view, style, (LinearLayout.LayoutParams) view.getLayoutParams());
		} else if (type.equals("search")) {
			SearchView search = new SearchView(firstPage, this, item);
			parent.addView(search);
			// Clicks on search results go to a ListItemClickListener bound to this builder.
			search.resultList.setOnItemClickListener(new ListItemClickListener(this));
			view = search;
		} else if (type.equals("login")) {
			view = new LoginView(firstPage, item, w, h, this);
			// Fills the width; its height is the reference height converted to pixels, whatever
			// the style says.
			parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(h)));
		} else if (type.equals("userSettings")) {
			// Built with 0, 0 as sizes; only its root view is added and returned.
			view = new UserSettingsView(firstPage, item, 0, 0, this).getRoot();
			parent.addView(view);
		} else if (type.equals("divPager")) {
			DivPagerView pager = new DivPagerView(firstPage);
			parent.addView(pager);
			pager.setup(firstPage, item, this, w, h);
			view = pager;
		} else if (type.equals("favoriteButton")) {
			// A copy, as the button swaps its normal and pressed looks in it.
			view = new FavoriteAddButton(firstPage, item, w, h, style.copy(), this, getPageId());
			parent.addView(view);
		} else if (type.equals("favoriteList")) {
			// favoriteList and readContinueList take the same item style, alternate style and
			// empty text, and neither gets a layout style here.
			view = new FavoriteList(firstPage, this,
					styleOf(attributes, "itemStyle"),
					styleOf(attributes, "itemStyleAlter"),
					ResourceUtils.optString(attributes, "emptyText", ""));
			parent.addView(view);
		} else if (type.equals("readContinueList")) {
			view = new ReadContinueList(firstPage, this,
					styleOf(attributes, "itemStyle"),
					styleOf(attributes, "itemStyleAlter"),
					ResourceUtils.optString(attributes, "emptyText", ""));
			parent.addView(view);
		} else if (type.equals("overlayButton")) {
			// The overlay button adds itself to the screen, not to parent, so view stays null and
			// the caller gets null just as for an unknown type.
			new OverlayButton(item, w, h, this, firstPage).addToScreen();
		} else if (type.equals("formSpinner")) {
			FormSpinner spinner = new FormSpinner(firstPage);
			parent.addView(spinner);
			applyLayoutStyle(w, h, spinner, style, (LinearLayout.LayoutParams) spinner.getLayoutParams());
			spinner.bind(attributes, this, firstPage);
			view = spinner;
		} else if (type.equals("tel")) {
			view = new TelView(firstPage);
			parent.addView(view);
			applyLayoutStyle(w, h, view, style, (LinearLayout.LayoutParams) view.getLayoutParams());
		} else {
			// Other types become tool buttons when createListener knows them; an unknown type adds
			// nothing and returns null.
			View.OnClickListener tool = createListener(type, item);
			if (tool != null) {
				Button button = new Button(firstPage);
				parent.addView(button);
				applyAttributes(item, w, h, button, style);
				// The tag is set after styling; a missing link gives the empty string as the tag.
				button.setTag(type.equals("phone") ? attributes : ResourceUtils.optString(attributes, "link", ""));
				button.setOnClickListener(tool);
				view = button;
			}
		}
		return view;
	}

	/**
	 * The click of a page tool button, by item type; null for other types. The button's tag is
	 * its attributs "link" (the shared text, or the number or contact to send to), or for
	 * "phone" the attributs themselves (their "phone").
	 */
	private View.OnClickListener createListener(String type, JSONObject item) {
		// Only hideColumn's listener is given the item; every other listener gets just this
		// builder.
		if (type.equals("fontIncrease"))
			return new FontSizeIncreaseListener(this);
		if (type.equals("fontDecrease"))
			return new FontSizeDecreaseListener(this);
		if (type.equals("copy"))
			return new CopyClickListener(this);
		if (type.equals("share"))
			return new ShareClickListener(this);
		if (type.equals("phone"))
			return new PhoneClickListener(this);
		if (type.equals("whatsApp"))
			return new WhatsAppShareListener(this);
		if (type.equals("telegram"))
			return new TelegramShareListener(this);
		if (type.equals("tango"))
			return new TangoClickListener(this);
		if (type.equals("lastRead"))
			return new LastReadClickListener(this);
		if (type.equals("hideColumn"))
			return new HideColumnClickListener(this, item);
		if (type.equals("menu"))
			return new ReloadClickListener(this);
		if (type.equals("drawer"))
			return new DrawerToggleClickListener(this);
		return null;
	}

	/**
	 * A container item: a LinearLayout, horizontal when its attributs say "orientation":
	 * "horizontal", holding its own items.
	 */
	public LinearLayout createLinearLayout(LinearLayout parent, JSONObject item, int width, int height) {
		JSONObject attributes = ResourceUtils.optJSONObject(item, "attributs");
		LinearLayout layout = new LinearLayout(firstPage);
		// Any orientation other than "horizontal", or none, gives a vertical layout.
		layout.setOrientation("horizontal".equals(ResourceUtils.optString(attributes, "orientation", ""))
				? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		// lp goes in with the layout first, then populateItems resizes it from the style and sets
		// it again. Without a style the layout stays full width and wraps its height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		parent.addView(layout, lp);
		ViewStyle style = styleOf(attributes, "style");
		// A missing dir gives "" and leaves the layout direction alone.
		populateItems(layout, lp, item, width, height, style, ResourceUtils.optString(attributes, "dir", ""));
		return layout;
	}

	/**
	 * Sets a text view's text from attributs "text" (or "head") and applies the style.
	 */
	public void applyAttributes(JSONObject item, int width, int height, View view, ViewStyle style) {
		JSONObject attributes = ResourceUtils.optJSONObject(item, "attributs");
		// Non-text views skip this step and are only styled. "text" wins over "head", and with
		// neither the text is set to empty.
		if (view instanceof TextView)
			((TextView) view).setText(ResourceUtils.optString(attributes, "text",
					ResourceUtils.optString(attributes, "head", "")));
		// A view not yet added has no params, so defaults are made. They reach the view only when
		// style is non-null, because applyTextStyle returns early on a null style.
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null)
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		applyTextStyle(width, height, view, lp, style);
	}

	public void applyBackground(View view, ViewStyle style) {
		// Always replaces the view's current background. applyTextStyle calls it only when the
		// style has an image or a colour, but applyStyleByName and populateItems call it without
		// that check.
		view.setBackgroundDrawable(style.createBackgroundDrawable(firstPage));
	}

	public void applyLayoutStyle(int width, int height, View view, ViewStyle style, LinearLayout.LayoutParams lp) {
		// Same as applyTextStyle with LinearLayout params. A null lp skips sizing, margins and
		// gravity, but padding, background and text styling still apply.
		applyTextStyle(width, height, view, lp, style);
	}

	/**
	 * Size, margins, padding and background; for a text view also colour, size, typeface,
	 * gravity, line spacing, line count and ellipsis.
	 */
	public void applyTextStyle(int width, int height, View view, ViewGroup.LayoutParams lp, ViewStyle style) {
		// A null style leaves the view with its default look.
		if (style == null)
			return;
		if (lp != null) {
			computeSize(view, lp, width, height, style);
			// Margins are set only on params that take them; left and right are given the
			// reference width, top and bottom the reference height.
			if (lp instanceof ViewGroup.MarginLayoutParams)
				((ViewGroup.MarginLayoutParams) lp).setMargins(dp(style.getMarginLeft(width)),
						dp(style.getMarginTop(height)), dp(style.getMarginRight(width)),
						dp(style.getMarginBottom(height)));
			// Layout gravity is set only inside a LinearLayout, and it uses the same align words
			// as the text gravity below.
			if (lp instanceof LinearLayout.LayoutParams)
				applyGravity((LinearLayout.LayoutParams) lp, style);
			// Set back so that a changed width or height takes effect even when lp is the view's
			// own params object.
			view.setLayoutParams(lp);
		}
		// Every padding getter is given the reference width, top and bottom included.
		applyPadding(view, style, width);
		// A colour of 0 counts as no colour, so only a background image or a non-zero colour
		// replaces the view's background.
		if (style.backgroundImage != null || style.backgroundColor != 0)
			applyBackground(view, style);
		if (!(view instanceof TextView))
			return;
		TextView text = (TextView) view;
		// A colour of 0 means unset. With no press colour, the pressed state uses the normal
		// colour, so pressing does not change it.
		if (style.textColor != 0)
			text.setTextColor(ViewStyle.createColorStateList(style.textColor,
					style.pressTextColor != 0 ? style.pressTextColor : style.textColor));
		// The user's offset is added only for styles marked userFontSize; for example, textSize 14
		// with fontSize 2 gives 16 dp.
		if (style.textSize > 0)
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, style.textSize + (style.userFontSize ? fontSize : 0));
		if (style.fontFamily != null)
			text.setTypeface(style.loadTypeface(firstPage));
		// Gravity is set on every styled text view, and is NO_GRAVITY when no align is given.
		text.setGravity(gravityOf(style));
		// lineSpacing is truncated to whole dp, converted to pixels, and added as extra spacing
		// with a multiplier of 1.
		if (style.lineSpacing > 0)
			text.setLineSpacing(dp((int) style.lineSpacing), 1);
		if (style.lineNumber > 0)
			text.setMaxLines(style.lineNumber);
		if (style.ellipsize != null && style.ellipsize.length() > 0)
			text.setEllipsize(TextUtils.TruncateAt.valueOf(style.ellipsize.toUpperCase()));
	}

	/**
	 * Sets lp's width and height from the style: a percent of the reference size, 0 for all of
	 * it, "fill" to match the parent, else dp. With no height and a background image the height
	 * keeps the image's aspect ratio.
	 */
	public void computeSize(View view, ViewGroup.LayoutParams lp, int refWidth, int refHeight, ViewStyle style) {
		int width = style.getWidthPx();
		// A negative getWidthPx leaves lp.width as it was.
		if (width == 0)
			lp.width = dp(refWidth);
		else if (width > 0)
			lp.width = dp(style.isWidthPercent() ? refWidth * width / 100 : width);
		if (style.height != null) {
			// "fill" is checked first, so it is never parsed as a number. A trailing % gives a
			// share of refHeight: 25% of 640 gives dp(160).
			if (style.height.equals("fill"))
				lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			else if (style.getHeightPx() == 0)
				lp.height = dp(refHeight);
			else if (style.height.endsWith("%"))
				lp.height = dp(refHeight * style.getHeightPx() / 100);
			else
				lp.height = dp(style.getHeightPx());
		} else if (style.backgroundImage != null && lp.width > 0) {
			Bitmap image = style.loadBackgroundBitmap(firstPage);
			if (image != null)
				lp.height = lp.width * image.getHeight() / image.getWidth();
		}
	}

	/** Highlights the handed-on text range in a label. */
	public void applySpans(TextView label) {
		ListPlace place = targetPlace;
		CharSequence text = label.getText();
		// Skips when there is no handed-on place, or when its range is empty or falls outside the
		// text. For example, start 5 with end 5 is empty, and an end past the length would make
		// setSpan throw.
		if (place == null || place.start < 0 || place.end > text.length() || place.start >= place.end)
			return;
		SpannableString spans = new SpannableString(text);
		// Inclusive at both ends, so text inserted at either edge of the range would take the
		// colours too.
		spans.setSpan(new BackgroundColorSpan(place.bgColor), place.start, place.end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		spans.setSpan(new ForegroundColorSpan(place.textColor), place.start, place.end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		label.setText(spans);
	}

	/** True when the page header is pinned over the content. */
	public boolean isFlagSet() {
		return pageState.isHeaderPinned();
	}

	/** The pinned header's height, the space a list keeps free at its top. */
	public int getSize() {
		return pageState.getHeaderHeight();
	}

	/**
	 * Downloads the zip at url into the cache dir, reads the style sheet again and opens
	 * nextPageId (in place of this page when closeCurrent); shows errorMessage on failure.
	 */
	public void request(String url, String nextPageId, boolean closeCurrent, String errorMessage) {
		// Nothing waits here; what follows the download is left to PageRequestCallback, which is
		// built with this builder and the navigation arguments.
		ZipDownloadTask task = new ZipDownloadTask(url, firstPage,
				new PageRequestCallback(this, nextPageId, closeCurrent, errorMessage));
		task.showDialog();
		task.start();
	}

	public void setCallback(SlidingPanel panel) {
		slidingPanel = panel;
	}

	/** Opens a page over this one; saveNext remembers it, closeOnNext replaces this page. */
	public void openPage(String pageId) {
		// The choice is stored under "saveNext" followed by this page's id; for page "main" the
		// key is "saveNextmain".
		if (pageState.saveNext)
			new SettingsTable(firstPage).putString("saveNext" + getPageId(), pageId);
		// closeOnNext wins: the new page replaces this one instead of being shown over it.
		if (pageState.closeOnNext)
			replacePage(pageId);
		else
			firstPage.showFragment((Fragment) new PageFragment(pageId, firstPage));
	}

	/** Shows a page in place of this one. */
	public void replacePage(String pageId) {
		firstPage.removeFragment(pageState);
		firstPage.showFragment((Fragment) new PageFragment(pageId, firstPage));
	}

	public String getPageName() {
		return pageState.pageId;
	}

	public String getPageId() {
		return pageState.pageId;
	}

	public PageFragment getPageConfig() {
		return pageState;
	}

	public PageFragment getController() {
		return pageState;
	}

	public static void applyGravity(LinearLayout.LayoutParams lp, ViewStyle style) {
		// Shares gravityOf with the text gravity, so a view's place in its LinearLayout follows
		// the same align words as its text.
		lp.gravity = gravityOf(style);
	}

	/** Adds delta dp to the text size of every text view under root. */
	public static void changeFontSize(LayoutBuilder builder, LinearLayout root, int delta) {
		changeFontSize(builder, (ViewGroup) root, delta);
	}

	/**
	 * The recursive worker; the public overload only widens the root's type to ViewGroup.
	 */
	private static void changeFontSize(LayoutBuilder builder, ViewGroup root, int delta) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			if (child instanceof TextView)
				((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX,
						((TextView) child).getTextSize() + builder.dp(delta));
			else if (child instanceof ViewGroup)
				changeFontSize(builder, (ViewGroup) child, delta);
		}
	}

	/** Appends the text of every text view under root, a line each. */
	public static void computeAllText(LayoutBuilder builder, ViewGroup root, StringBuffer out) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			// Buttons are TextViews, so their text is included. An empty text view adds no line
			// and is not descended into.
			if (child instanceof TextView && ((TextView) child).getText().length() > 0)
				out.append(((TextView) child).getText()).append('\n');
			else if (child instanceof ViewGroup)
				computeAllText(builder, (ViewGroup) child, out);
		}
	}

	/** The style of attributes' key, named or given inline; null when there is none. */
	public ViewStyle styleOf(JSONObject attributes, String key) {
		// An inline JSON object under key wins and is parsed into a new ViewStyle; otherwise the
		// key's string is looked up by name in the shared StyleManager.
		JSONObject inline = attributes == null ? null : attributes.optJSONObject(key);
		if (inline != null)
			return new ViewStyle(inline, (byte) 0);
		return StyleManager.getInstance(firstPage).getStyle(ResourceUtils.optString(attributes, key, null));
	}

	/** Hides and shows the page's bars and arrows as list scrolls. */
	private ScrollToggleListener scrollToggle(ListView list) {
		// Every call builds a new listener over the page's header, footer and next and back
		// layouts; buildView sets it on the list and stores it in listScrollToggle.
		return new ScrollToggleListener(firstPage, pageState.getHeaderLayout(), pageState.getFooterLayout(), list,
				pageState.getNextPageLayout(), pageState.getBackPageLayout());
	}

	private static int gravityOf(ViewStyle style) {
		// The horizontal and vertical parts are ORed together. For example, align "right" with
		// verticalAlign "center" gives RIGHT | CENTER_VERTICAL. Unknown words add nothing, and
		// with neither part set the result is NO_GRAVITY.
		int gravity = 0;
		if ("left".equals(style.align))
			gravity |= Gravity.LEFT;
		else if ("right".equals(style.align))
			gravity |= Gravity.RIGHT;
		else if ("center".equals(style.align))
			gravity |= Gravity.CENTER_HORIZONTAL;
		if ("top".equals(style.verticalAlign))
			gravity |= Gravity.TOP;
		else if ("bottom".equals(style.verticalAlign))
			gravity |= Gravity.BOTTOM;
		else if ("center".equals(style.verticalAlign))
			gravity |= Gravity.CENTER_VERTICAL;
		return gravity == 0 ? Gravity.NO_GRAVITY : gravity;
	}

	private void applyPadding(View view, ViewStyle style, int width) {
		// With no padding side given, the view keeps its own padding. Once any side is given, all
		// four are set, and the unset ones take whatever their getters return.
		if (style.paddingLeft == null && style.paddingTop == null && style.paddingRight == null
				&& style.paddingBottom == null)
			return;
		view.setPadding(dp(style.getPaddingLeft(width)), dp(style.getPaddingTop(width)),
				dp(style.getPaddingRight(width)), dp(style.getPaddingBottom(width)));
	}

	int dp(int value) {
		// Converts a dp value to pixels through Converter with the activity; every style size,
		// margin and padding passes through here before it reaches the view.
		return Converter.dpToPx(value, firstPage);
	}
}

/*
 * Shows a sectioned library list that works in one of two modes. In the default mode, the server's
 * items are cached in ItemDatabase on the first run and shown from that cache after that. In
 * "download" mode, the list shows only the items that are not yet stored. setData reads the
 * section attributes and may first ask for an organization code. reload then has loadItems rewrite
 * the data's "items" array before the superclass builds the rows. getView attaches the click and
 * long-click behaviour for the current mode, and requestUpdate starts a zip download for one row.
 */
package com.mimerex.components.library;

import android.view.View;
import android.view.ViewGroup;

import com.welrivo.UI.widget.dialog.QuantityDialog;
import com.welrivo.utils.database.CacheEntry;
import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.FirstPage;
import com.mimerex.StringIds;
import com.mimerex.data.CachedItem;
import com.mimerex.data.ItemDatabase;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.components.SectionListView;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;
import com.mimerex.json.ViewStyle;
import com.mimerex.download.ApiRequest;
import com.mimerex.download.ZipDownloadTask;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryListView extends SectionListView {

	/**
	 * Non-section rows take itemStyleName and itemStyleAlter in turn; both are read from
	 * sectionAttributes in setData.
	 */
	String itemStyleName = "";
	String itemStyleAlter = "";
	String downloadGroups;
	/**
	 * Assigned only on the default-mode path of loadItems, so it holds the last list that loaded
	 * in that mode.
	 */
	static LibraryListView instance;
	protected String mode;

	public LibraryListView(FirstPage activity, String mode) {
		super(activity);
		this.mode = mode;
	}

	/**
	 * Writes the style name into the item's "attributs" object: itemStyleName for an even index
	 * and itemStyleAlter for an odd one, so index 3 gets itemStyleAlter. An item without
	 * "attributs" is left unchanged because the exception is swallowed.
	 */
	private void applyStyle(int index, JSONObject item) {
		JSONObject attributes;
		try {
			attributes = item.getJSONObject("attributs");
			if (index % 2 == 0)
				attributes.put("style", itemStyleName);

			else
				attributes.put("style", itemStyleAlter);

			item.put("attributs", attributes);
		} catch (JSONException e) {
		}

	}

	private View.OnLongClickListener longClickListener = new ItemLongClickListener(
			this);

	/**
	 * Sets the same listener on the view and every descendant, so a tap anywhere in the row
	 * reaches it; passing null clears them all.
	 */
	private void setClickListenerRecursive(View v, View.OnClickListener listener) {
		v.setOnClickListener(listener);
		if (ViewGroup.class.isAssignableFrom(v.getClass())) {
			ViewGroup group = (ViewGroup) v;

			for (int i = 0; i < group.getChildCount(); i++)
				setClickListenerRecursive(group.getChildAt(i), listener);

		}

	}

	/**
	 * Also sets the long-click listener on every descendant and gives each of them the same tag,
	 * so a long press on any child reports the row's entry index.
	 */
	private void setTagRecursive(View v, String tag) {
		v.setOnLongClickListener(longClickListener);
		v.setTag(tag);
		if (ViewGroup.class.isAssignableFrom(v.getClass())) {
			ViewGroup group = (ViewGroup) v;

			for (int i = 0; i < group.getChildCount(); i++)
				setTagRecursive(group.getChildAt(i), tag);

		}

	}

	/**
	 * Replaces data's "items" with the array to display and records sectionHelper for later calls
	 * such as getPageId.
	 */
	private void loadItems(JSONObject data, LayoutBuilder sectionHelper,
			JSONObject sectionAttributes) {

		this.sectionHelper = sectionHelper;

		JSONArray oldItems = new JSONArray();

		String pageId = getPageId();

		ItemDatabase database = ItemDatabase.getInstance(page);
		@SuppressWarnings("unchecked")
		Vector<CachedItem> savedItems = database.queryByTable(pageId);
		// Any mode other than exactly "download", including null, takes this caching path.
		if (mode == null || mode.compareTo("download") != 0) {

			// savedItems was queried before anything is written. On a first run the rows saved
			// below are therefore not read back; the server array, styled in place, is shown
			// directly.
			if (savedItems.size() <= 0) // not cached yet
			{
				try {
					oldItems = data.getJSONArray("items");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (oldItems == null)
					oldItems = new JSONArray();
				if (oldItems.length() > 0) {
					String key = "";
					ItemDatabase dataStore = ItemDatabase.getInstance(page);
					for (int i = 0; i < oldItems.length(); i++) {
						JSONObject item;
						try {
							item = oldItems.getJSONObject(i);
						} catch (JSONException e) {
							continue;
						}
						String isSection = ResourceUtils.optString(item,
								"isSection", "");

						CachedItem newItem = new CachedItem();
						// Section rows are stored under the page id, and each following item is
						// stored under the key of the most recent section. Items that come before
						// any section get "" as their section key.
						if (isSection != null
								&& isSection.compareTo("true") == 0) {
							newItem.sectionKey = getPageId();
							newItem.key = getKey(item);
							key = newItem.key;
						} else {
							newItem.sectionKey = key;
							newItem.key = getKey(item);
							applyStyle(i, item);
						}
						newItem.json = item.toString();

						dataStore.saveItem(newItem);
					}
				}
			}

			// On this branch oldItems is still empty, so the cached rows are rebuilt in query
			// order. Style alternation counts section rows too: for section, item, item the items
			// get indexes 1 and 2, so itemStyleAlter and then itemStyleName.
			if (savedItems.size() > 0) {

				for (CacheEntry entry : savedItems) {
					CachedItem saved = (CachedItem) entry;
					try {
						JSONObject json = new JSONObject(saved.json);

						if (!isSectionItem(json))
							applyStyle(oldItems.length(), json);
						oldItems.put(json);

					} catch (JSONException e) {
					}
				}
			}

			try {
				data.put("items", oldItems);
			} catch (JSONException e) {
			}

			instance = this;
			// A request to updateLink with nextPageId is made only when neither the cache nor the
			// server data gave any item.
			if (oldItems != null && oldItems.length() > 0)

				return;

			sectionHelper.request(
					ResourceUtils.optString(sectionAttributes, "updateLink", ""),
					ResourceUtils.optString(sectionAttributes, "nextPageId",
							""), false, "");
			return;
		}

		// load not download items
		JSONArray freshItems = null;

		try {
			freshItems = data.getJSONArray("items");
		} catch (JSONException e) {

			e.printStackTrace();
		}

		// Download path: section rows are always kept, and other rows are kept only when the store
		// has no entry with their key.
		if (freshItems != null) {

			JSONObject item = null;

			for (int i = 0; i < freshItems.length(); i++) {

				item = null;

				try {
					item = freshItems.getJSONObject(i);
				} catch (JSONException e) {
				}

				String isSection = ResourceUtils.optString(item, "isSection", "");

				if (isSection != null && isSection.compareTo("true") == 0) {

					oldItems.put(item);
				} else {
					// if book not in database
					CachedItem saved = (CachedItem) database.findByKey(getKey(item));

					if (saved == null) {

						if (!isSectionItem(item))
							applyStyle(oldItems.length(), item);

						oldItems.put(item);
					}
				}
			}
			try {
				data.put("items", oldItems);
			} catch (JSONException e) {
			}
		}

	}

	/**
	 * True only for the exact string "true"; any other value or a missing key counts as a normal
	 * item.
	 */
	private static boolean isSectionItem(JSONObject item) {
		String isSection = (ResourceUtils.optString(item,
				"isSection", ""));
		return (isSection != null && isSection.compareTo("true") == 0);
	}

	private static String getKey(JSONObject item) {
		String key = "";
		JSONObject attr;
		try {
			attr = item.getJSONObject("attributs");
		} catch (JSONException e) {
			e.printStackTrace();
			attr = new JSONObject();
		}
		try {
			// Yields "" when "attributs" or its "key" is absent.
			key = attr.getString("key");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return key;
	}

	protected int position;
	ViewStyle priceStyle;
	ViewStyle noneStyle;

	// requests the item's update link for this device and user
	void requestUpdate(int index) {
		this.position = index;
		JSONObject job = null;
		try {
			job = visibleItems.getJSONObject(index);
		} catch (JSONException e) {
		}
		try {
			job = job.getJSONObject("attributs");
		} catch (JSONException e) {
		}
		SettingsTable settings = new SettingsTable(page);
		// The device and user ids are appended with "&", so updateLink is expected to carry a
		// query string already. For example, "u?id=5" becomes "u?id=5&did=…&uid=…".
		String url = ResourceUtils.optString(job, "updateLink", "")
				+ "&did=" + ScreenUtils.getDeviceId(page) + "&uid="
				+ settings.getString("userID");
		ApiRequest request = new ZipDownloadTask(url, page,
				new DownloadCallbackImpl(this));
		request.showDialog();
		request.start();
	}

	void handleSectionClick(int index) {
		requestUpdate(index);
	}

	/**
	 * loadItems must run first, because super.setData builds rows from the "items" array that
	 * loadItems rewrites in rootData.
	 */
	final void reload() {

		this.loadItems(rootData, sectionHelper, sectionAttributes);

		super.setData(sectionHelper, rootData, cellWidth, cellHeight,
				sectionAttributes);
	}

	/**
	 * Returns false only when the row's "attributs" has a non-empty "price"; parse errors and free
	 * rows give true.
	 */
	private boolean isVisible(int entryIndex) {
		try {
			JSONObject job = visibleItems.getJSONObject(entryIndex);
			JSONObject attr = job.getJSONObject("attributs");

			String newPrice = ResourceUtils.optString(attr,
					"price", "");
			if (newPrice != null && newPrice.length() > 0)
				return false;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * The page name is overridden by the config's "pageID" param when params exist. "updateBooks"
	 * is removed and "_0" is appended, so "updateBooksNovels" becomes "Novels_0"; this is the
	 * table and section key used by the cache.
	 */
	final String getPageId() {
		String pageId = sectionHelper.getPageName();

		if (sectionHelper.getPageConfig().params != null) {
			Object pageObject = sectionHelper.getPageConfig().params
					.get("pageID");
			pageId = pageObject.toString();
		}
		pageId = pageId.replace("updateBooks", "");
		return pageId + "_0";

	}

	final String getKeyAt(int index) {
		String code;
		try {
			code = getKey(visibleItems.getJSONObject(index));
		} catch (JSONException e) {
			e.printStackTrace();
			code = "";
		}
		return code;
	}

	@Override
	public void setData(LayoutBuilder sectionHelper, JSONObject data,
			int preferedWidth, int preferedHeight, JSONObject sectionAttributes) {

		// These fields must be set before reload, which passes them back into loadItems and
		// super.setData.
		this.sectionHelper = sectionHelper;
		this.rootData = data;
		this.cellWidth = preferedWidth;
		this.cellHeight = preferedHeight;
		this.sectionAttributes = sectionAttributes;

		// styles
		itemStyleName = ResourceUtils.optString(sectionAttributes, "itemStyle",
				"");
		itemStyleAlter = ResourceUtils.optString(sectionAttributes,
				"itemStyleAlter", "");
		this.priceStyle = StyleManager.getInstance(page).getStyle(
				ResourceUtils.optString(sectionAttributes,
						"priceStyle", ""));
		this.noneStyle = StyleManager.getInstance(page).getStyle(
				ResourceUtils.optString(sectionAttributes, "noneStyle",
						""));
		this.downloadGroups = ResourceUtils.optString(sectionAttributes,
				"downloadGroups", "");

		// When the library_use_code string is non-empty and the stored "other_params" lacks
		// "libcode", a code dialog opens and reload is left to its listeners. Otherwise the list
		// reloads at once.
		String code = page.getString(StringIds.library_use_code);

		if (code != null && code.length() > 0) {

			String params = SettingsTable.getInstance(page).getString(
					"other_params");
			if (params == null || params.indexOf("libcode") < 0) {
				// make library accessible
				QuantityDialog dialog = new QuantityDialog(page, "",
						page.getString(StringIds.msg_insert_organization_code),
						new LibCodeConfirmListener(this), new CancelListener(
								this));

				dialog.show();
			} else
				reload();
		} else
			reload();
	}

	@Override
	protected final View getView(int entryIndex) {

		View v = super.getView(entryIndex);
		v.setClickable(true);
		// The tag is the entry index as a string, which the listeners use to find the row.
		v.setTag(entryIndex + "");

		// Download mode has three cases. A priced row that is not stored opens the price flow. A
		// stored non-section row gets a grey background and no listener. Every other row gets
		// ItemClickListener.
		if (mode != null && mode.compareTo("download") == 0) {

			ItemDatabase dataStore = ItemDatabase.getInstance(page);
			CachedItem cachedBook = (CachedItem) dataStore
					.findByKey(getKeyAt(entryIndex));

			// book not in database and has a price
			if (cachedBook == null && !isVisible(entryIndex))
				v.setOnClickListener(new PriceClickListener(this));

			else if (cachedBook != null && !isSection(entryIndex))
				v.setBackgroundColor(0xFFCACACA);

			else
				v.setOnClickListener(new ItemClickListener(this));

		} else {

			// Outside download mode, section rows have their click listeners cleared and other
			// rows open the next page. Every row also gets the long-click listener.
			if (!isSection(entryIndex))

				setClickListenerRecursive(v, new NextPageClickListener(this));

			else
				setClickListenerRecursive(v, null);
			setTagRecursive(v, entryIndex + "");
		}
		return v;
	}

	@Override
	protected final boolean isSection(int index) {
		JSONObject item = null;
		try {
			item = visibleItems.getJSONObject(index);
		} catch (JSONException e) {
		}

		return isSectionItem(item);
	}

}

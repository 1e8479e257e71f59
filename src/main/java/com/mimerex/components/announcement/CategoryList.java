/*
 * Shows a paged list of categories or announcements in a RecyclerView, with a progress bar pinned
 * to the bottom. The constructor chooses the request URL: a key from the page config params is
 * appended to the base link, and without one the top-level category query is used. refresh and
 * loadMore add a limit parameter built from the current offset and page size, then send the
 * request through loadUrl, whose reply goes to AnnouncementListHandler, while ScrollLoadListener
 * watches scrolling. bindView fills one row. onItemClick either opens the item in a detail dialog
 * or opens a sub page whose key param feeds this constructor.
 */
package com.mimerex.components.announcement;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.welrivo.utils.misc.Converter;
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

public class CategoryList extends RelativeLayout implements
		AdapterView.OnItemClickListener {

	protected FirstPage page;
	protected JSONArray items;
	protected String baseUrl;
	private JSONObject attributes;
	ViewStyle style;
	ViewStyle backgroundStyle;
	AnnouncementItemAdapter adapter;
	private RecyclerView recyclerView;
	int padding;
	int totalCount;
	int imageWidth;
	LayoutBuilder navigator;
	int firstVisible;
	int visibleCount;
	int height;
	int itemHeight = 0;
	private int maxWidth;
	boolean hasMore = true;
	int margin;
	LinearLayoutManager layoutManager;
	ProgressBar progressBar;
	int offset = 0;
	private ResponseListener loadCallback = new AnnouncementListHandler(this);
	int screenHeight;
	protected String url;

	public CategoryList(FirstPage page, JSONObject data, ViewStyle style,
			LayoutBuilder navigator, int width, int height) {
		super(page);
		this.page = page;
		padding = Converter.dpToPx(10, this.page);
		this.maxWidth = width;
		this.height = height;

		margin = Converter.dpToPx(1, this.page);

		attributes = data;
		this.style = style;
		this.navigator = navigator;
		baseUrl = ResourceUtils.optString(data, "link", "");
		imageWidth = (int) (Converter.dpToPx(this.maxWidth, page) * 0.8);

		screenHeight = this.page.getScreenHeight();

		backgroundStyle = new ViewStyle();
		backgroundStyle.backgroundImage = "ann_bg1.png";
		backgroundStyle.pressBackgroundImage = "ann_bg2.png";

		Hashtable params = navigator.getPageConfig().params;

		// The key is appended to the base link unchanged, so it must carry its own query string;
		// the keys built in onItemClick start with ?action=.
		if (params != null && params.get("key") != null) {
			url = new StringBuilder(String.valueOf(baseUrl)).append(params.get("key"))
					.toString();
		} else
			url = new StringBuilder("" +
					baseUrl)
					.append("?action=mobileCategory&module=Category&ParentId=0")
					.toString();

		recyclerView = new RecyclerView(this.page);
		layoutManager = new LinearLayoutManager(page);
		recyclerView.setLayoutManager(layoutManager);

		int paddingBottom = Converter.dpToPx(10, this.page);

		addView(recyclerView);

		progressBar = new ProgressBar(this.page);
		progressBar.setBackgroundColor(0xffcacaca);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Converter.dpToPx(20, this.page));
		progressParams.addRule(ALIGN_PARENT_BOTTOM);
		progressBar.setLayoutParams(progressParams);
		progressBar.setVisibility(View.GONE);
		addView(progressBar);

		recyclerView.setHasFixedSize(true);
		adapter = new AnnouncementItemAdapter(this);
		recyclerView.setAdapter(adapter);

		recyclerView.setAnimationCacheEnabled(false);
		recyclerView.addOnScrollListener(new ScrollLoadListener(this));
		recyclerView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);

		recyclerView.setPadding(0, 0, 0, paddingBottom);

	}

	/**
	 * Shows the progress bar, then starts an ApiRequest whose reply goes to the shared
	 * loadCallback.
	 */
	final void loadUrl(String url) {
		progressBar.setVisibility(View.VISIBLE);
		System.out.println(url);
		ApiRequest request = new ApiRequest(url, page, loadCallback);
		request.start();
	}

	/**
	 * Resets the offset and empties the item array before asking for the first page; if the page
	 * size were 20, the URL would end in &limit=0,20.
	 */
	public final void refresh() {
		offset = 0;
		items = new JSONArray();
		loadUrl(new StringBuilder(String.valueOf(url)).append("&limit=").append(offset)
				.append(",").append(AnnouncementStore.limit).toString());
	}

	// Requests the next page of results.
	void loadMore() {
		// The offset grows by one page before the request, so with a page size of 20 the calls
		// after refresh ask for 20,20 and then 40,20.
		offset += AnnouncementStore.limit;
		loadUrl(new StringBuilder(String.valueOf(url)).append("&limit=").append(offset)
				.append(",").append(AnnouncementStore.limit).toString());
	}

	protected void bindView(JSONObject object, AnnouncementItemHolder holder,
			final int position) {

		holder.container.setTag(position);
		holder.image.cacheMode = 0;
		// The image comes from the base link, using the item's g value as cid; a missing g gives
		// an empty cid.
		String imageUrl = new StringBuilder(String.valueOf(baseUrl)).append(
				"?module=ContentManager&action=getImageContent&cid=").append(
				ResourceUtils.optString(object, "g", "")).toString();
		holder.image.setImageUrl(imageUrl, 160, 110);

		// Row titles come from the item's t value, or from an empty string when it is absent.
		holder.titleView.setText(ResourceUtils.optString(object, "t", ""));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject o = null;
		try {
			o = items.getJSONObject(position);
		} catch (JSONException e) {
		}

		// An item with non-empty c content opens in a detail dialog; any other item opens a new
		// list.
		String content = ResourceUtils.optString(o, "c", "");

		if (content != null && content.length() > 0)
			new AnnouncementDetailDialog(page, o, baseUrl).show();
		else {
			Hashtable params = new Hashtable();

			String link = ResourceUtils.optString(o, "l", "");

			// Items with a non-empty l open as a sub-category list for their i id, and other items
			// open as an announcement list for category i; for an i of 7 the first key ends in
			// ParentId=7.
			if (link != null && link.length() > 0)
				params.put("key", "?action=mobileCategory&module=Category&ParentId="
						+ ResourceUtils.optString(o, "i", ""));
			else
				params.put(
						"key",
						new StringBuilder(
								"?action=mobileAnnouncement&module=Announcement&CategoryId=")
								.append(ResourceUtils.optString(o, "i", ""))
								.toString());

			// The sub page gets type announcement and the same attributs, so it uses the same
			// link, and the key in params is what gets appended to that link.
			JSONObject conf = new JSONObject();
			JSONObject attrs = new JSONObject();
			try {
				attrs.put("width", "100%");
				conf.put("type", "announcement");

				conf.put("attributs", attributes);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			navigator.getPageConfig().openSubPage(conf, params);

		}

	}
}

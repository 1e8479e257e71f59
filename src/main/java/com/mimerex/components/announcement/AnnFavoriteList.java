/*
 * Builds a vertical list of the announcements the user has saved as favorites. The constructor
 * works out list and item sizes from the given width and height. It then attaches a
 * FavoriteListAdapter that receives this list and loads the favorites from AnnouncementStore. When
 * there are none it shows a message dialog, and in either case it asks the adapter to refresh. The
 * static showDetail helper opens an AnnouncementDetailDialog with the list's page and link, which
 * is how a chosen favorite is shown in full.
 */
package com.mimerex.components.announcement;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welrivo.UI.widget.dialog.MessageDialog;
import com.welrivo.utils.misc.Converter;
import com.mimerex.FirstPage;
import com.mimerex.StringIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import java.util.Vector;

import org.json.JSONObject;

public class AnnFavoriteList extends LinearLayout {

	private ListView listView;
	private JSONObject data;
	private int width;
	int listHeight;
	ViewStyle styleSheet;
	int padding;
	ViewStyle itemStyle;
	FirstPage page;
	int itemWidth;
	int itemHeight;
	String link;
	private LayoutBuilder navigator;
	FavoriteListAdapter adapter;
	Vector favorites;

	public AnnFavoriteList(FirstPage page, JSONObject data, ViewStyle style,
			LayoutBuilder navigator, int width, int height) {
		super(page);
		this.page = page;
		this.data = data;
		this.width = width;
		this.padding = Converter.dpToPx(1, this.page);

		// The list height is 41% of the width taken as dp and then converted to pixels; for a
		// width of 320 that is 131 dp after the cast drops the fraction.
		this.listHeight = Converter.dpToPx((int) (this.width * 0.41), this.page);
		this.styleSheet = style;
		this.navigator = navigator;

		this.link = ResourceUtils.optString(this.data, "link", "");

		// Items are 95% of the width in pixels and 10% of the height in pixels; if 600 dp became
		// 1200 px, an item would be 120 px tall, with integer division rounding down.
		itemWidth = (int) (Converter.dpToPx(this.width, page) * 0.95);
		itemHeight = Converter.dpToPx(height, page) * 10 / 100;
		itemStyle = new ViewStyle();
		itemStyle.backgroundImage = "ann_bg1.png";
		itemStyle.pressBackgroundImage = "ann_bg2.png";

		link = ResourceUtils.optString(data, "link", "");
		this.navigator = navigator;
		this.width = width;
		this.setOrientation(LinearLayout.VERTICAL);

		listView = new ListView(page);
		LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		listView.setLayoutParams(listParams);
		addView(listView);

		adapter = new FavoriteListAdapter(this);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		listView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// Favorites are read only after the adapter is attached, and notifyDataSetChanged below
		// runs whether or not the dialog is shown.
		favorites = AnnouncementStore.getFavorites(page);

		if (favorites == null || favorites.size() <= 0)
			new MessageDialog(page, page.getString(StringIds.msg_empty_store_favorite), "", null).show();
		adapter.notifyDataSetChanged();
	}

	public static void reset() {
		// Nothing to reset.
	}

	// Opens the detail dialog for a favorite announcement.
	static void showDetail(AnnFavoriteList list, JSONObject object) {
		new AnnouncementDetailDialog(list.page, object, list.link).show();
	}

}

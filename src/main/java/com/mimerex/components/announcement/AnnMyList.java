/*
 * Shows the current user's own announcements. It reuses CategoryList's layout, paging and item
 * binding, but replaces the request URL with the user announcement action. Each bound row also
 * gets click and long-click listeners that receive this list, and the row position is kept as the
 * container's tag so those listeners can find the item.
 */
package com.mimerex.components.announcement;

import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.misc.Converter;
import com.mimerex.FirstPage;
import com.mimerex.StringIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.ViewStyle;

import org.json.JSONObject;

public class AnnMyList extends CategoryList {

	public AnnMyList(FirstPage page, JSONObject data, ViewStyle style, LayoutBuilder navigator, int width, int height) {
		super(page, data, style, navigator, width, height);
		String userId = SettingsTable.getInstance(page).getString("ann_userId");
		// The user is identified by a hash of the stored user id and the store key.
		url = new StringBuilder(String.valueOf(baseUrl))
				.append("?action=mobileMyAnnouncement&module=Announcement&u=")
				.append(Converter.md5(
						new StringBuilder(String.valueOf(userId))
								.append(AnnouncementStore.key).toString()))
				.toString();

		// The URL is built even when no user id is stored; in that case a message is shown and the
		// list is still created.
		if (!AnnouncementStore.hasUserId(page))
			page.showMessage(page.getString(StringIds.no_announcement), "", null);
	}

	@Override
	protected final void bindView(JSONObject object,
			AnnouncementItemHolder holder, int position) {
		super.bindView(object, holder, position);
		holder.container.setOnLongClickListener(itemLongClickListener);
		holder.container.setOnClickListener(itemClickListener);
		holder.container.setTag(position);
	}

	/**
	 * Field initializers run before the constructor body, so both listeners exist before any row
	 * can be bound.
	 */
	private OnClickListener itemClickListener = new MyListItemClickListener(
			this);
	private OnLongClickListener itemLongClickListener = new MyListLongClickListener(
			this);

}

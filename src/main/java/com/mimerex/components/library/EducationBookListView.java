/*
 * Builds a vertical list of a book's pages that open one at a time. The constructor reads the page
 * array and the activeDuration and updateLink attributes from the JSON item, and takes the
 * ProgressRecord kept under the page store's page name. refresh rebuilds every row from
 * getLockState. It schedules itself to run again when the wait ends, so the next page opens
 * without user action. setCurrentPage only writes the shared record; the view shows the change on
 * the next refresh.
 */
package com.mimerex.components.library;

import android.view.View;
import android.widget.LinearLayout;

import com.welrivo.utils.misc.Converter;
import com.mimerex.FirstPage;
import com.mimerex.StringIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.components.Label;
import com.mimerex.data.AppCache;
import com.mimerex.data.ProgressRecord;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A study book: its pages (items, attributs nextPageId and text) in order. The pages read so far
 * open again; the next one opens activeDuration ms after reading of the current one started,
 * and the pages after it stay locked. The progress is kept in AppCache under the page's id and
 * sent to the book's updateLink.
 */
public class EducationBookListView extends LinearLayout {
	final FirstPage activity;
	final LayoutBuilder pageStore;
	final JSONArray pages;
	final long activeDuration;
	final String book;
	final ProgressRecord record;
	private final int width, height;
	private final ViewStyle itemStyle;

	public EducationBookListView(FirstPage activity, LayoutBuilder pageStore, JSONObject item, int width, int height,
			ViewStyle itemStyle) {
		super(activity);
		setOrientation(VERTICAL);
		this.activity = activity;
		this.pageStore = pageStore;
		this.width = width;
		this.height = height;
		this.itemStyle = itemStyle;
		JSONObject attributes = ResourceUtils.optJSONObject(item, "attributs");
		// A missing items array becomes an empty one, so refresh then adds no rows.
		pages = ResourceUtils.optJSONArray(item, "items") == null ? new JSONArray() : ResourceUtils.optJSONArray(item, "items");
		activeDuration = Converter.parseLong(ResourceUtils.optString(attributes, "activeDuration", ""));
		book = ResourceUtils.optString(attributes, "updateLink", "");
		record = AppCache.getInstance(activity).find(pageStore.getPageName());
		refresh();
	}

	/** [0] the index of the first locked page, [1] the ms until the next page opens (0 or less: open). */
	Object[] getLockState() {
		// For example, with status set, currentValue 2, activeDuration 5000 and startTime 1000 ms
		// ago, remaining is 4000 and the first locked page is 3. Once the wait is over it is 4, so
		// page 3 opens. With status 0 or currentValue -1, remaining is 0, and currentValue -1
		// gives first locked page 1.
		long remaining = record.status == 0 || record.currentValue < 0 ? 0
				: activeDuration + record.startTime - System.currentTimeMillis();
		return new Object[] { Integer.valueOf(record.currentValue + (remaining > 0 ? 1 : 2)), Long.valueOf(remaining) };
	}

	/** Marks page position read; a page not read before starts the wait for the next one. */
	void setCurrentPage(int position) {
		// Going back to an earlier page neither lowers the progress nor restarts the wait; only a
		// new furthest page does.
		if (position > record.currentValue) {
			record.currentValue = position;
			record.startTime = System.currentTimeMillis();
		}
		// lastModified changes on every call, even on a page read before.
		record.lastModified = System.currentTimeMillis();
	}

	/** Lays the pages out again, the open ones with PageNextClickListener, the others locked. */
	void refresh() {
		// Every row is rebuilt, so the alpha and listeners always match the current lock state.
		removeAllViews();
		Object[] lockState = getLockState();
		// Pages with an index below this open; the rest are dimmed.
		int firstLocked = (Integer) lockState[0];
		// The next page opens when its wait is over.
		if ((Long) lockState[1] > 0)
			postDelayed(new Runnable() {
				@Override
				public void run() {
					refresh();
				}
			}, (Long) lockState[1]);
		// A JSON entry that isn't an object comes back as null from optJSONObject and is still
		// passed to applyAttributes.
		for (int i = 0; i < pages.length(); i++) {
			JSONObject page = pages.optJSONObject(i);
			Label row = new Label(activity);
			addView(row);
			pageStore.applyAttributes(page, width, height, row, itemStyle);
			// The row's tag is the page's nextPageId, or an empty string when it has none.
			row.setTag(ResourceUtils.optString(ResourceUtils.optJSONObject(page, "attributs"), "nextPageId", ""));
			if (i < firstLocked) {
				row.setOnClickListener(new PageNextClickListener(this, i));
			} else {
				row.setAlpha(0.45f);
				// Only the next page waits to open; a page beyond it asks for the pages before.
				row.setOnClickListener(i > record.currentValue + 1 ? new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.showMessage(activity.getString(StringIds.msg_please_read));
					}
				} : new LockedPageClickListener(this));
			}
		}
	}
}

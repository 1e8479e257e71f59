/*
 * When one of the user's own announcements is long-pressed, looks up its JSON in list.items by the
 * row's position tag and asks for confirmation; DeleteServerClickListener then sends the delete
 * request. It returns true to consume the long-press.
 */
package com.mimerex.components.announcement;

import android.view.View;

import com.mimerex.StringIds;
import com.mimerex.json.ResourceUtils;

import org.json.JSONObject;

final class MyListLongClickListener implements View.OnLongClickListener {
	final AnnMyList list;

	MyListLongClickListener(AnnMyList list) {
		this.list = list;
	}

	@Override
	public final boolean onLongClick(View v) {
		int position = (Integer) v.getTag();
		JSONObject announceJson = ResourceUtils.optJSONObject(list.items,
				position);

		// confirm delete

		list.page.showConfirm(list.page.getString(StringIds.confirm_delete), "",
				new DeleteServerClickListener(this, announceJson));
		return true;
	}

}

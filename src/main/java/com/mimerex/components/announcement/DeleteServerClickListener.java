/*
 * Sends the server request that deletes one announcement after the user confirms, and shows a
 * progress dialog while DeleteResponseListener waits for the reply.
 */
package com.mimerex.components.announcement;

import android.view.View;

import com.welrivo.utils.misc.Converter;
import com.mimerex.download.ApiRequest;
import com.mimerex.json.ResourceUtils;

import org.json.JSONObject;

final class DeleteServerClickListener implements View.OnClickListener {
	final MyListLongClickListener listener;

	private final JSONObject announcement;

	DeleteServerClickListener(MyListLongClickListener listener, JSONObject announcement) {
		this.listener = listener;
		this.announcement = announcement;
	}

	@Override
	public final void onClick(View v) {

		// The u parameter is the Converter.md5 value of the announcement id (key "i") joined with
		// AnnouncementStore.key, so the id itself does not appear in the URL.
		String url = listener.list.baseUrl + "?action=mobileDetele&module=Announcement&u="
				+ Converter.md5(ResourceUtils.optString(announcement, "i", "")
						+ AnnouncementStore.key);

		ApiRequest request = new ApiRequest(url,
				listener.list.page, new DeleteResponseListener(this));
		request.showDialog();
		request.start();

	}

}

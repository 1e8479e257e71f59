/*
 * Parses the detail reply into dialog.detailJson and posts showDetails to the UI thread.
 */
package com.mimerex.components.announcement;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.download.ResponseListener;

final class DetailResponseListener implements ResponseListener {
	final AnnouncementDetailDialog dialog;

	DetailResponseListener(AnnouncementDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onResponse(HttpRequestTask task,
			String response) {
		try {
			// If the reply is not valid JSON, the stack trace is printed and the dialog keeps its
			// empty layout.
			dialog.detailJson = new JSONObject(response);
			dialog.activity.runOnUiThread(new DetailLoadRunnable(this));
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * run makes the request, and onResponse copies the allowed keys of the reply into settings as
 * strings. It then sets the launcher badge from hasBadge.
 */
package com.mimerex.notify;

import android.content.Context;

import com.welrivo.UI.widget.badge.Badge;
import com.welrivo.network.HttpRequestTask;
import com.welrivo.network.ResponseListener;
import com.welrivo.utils.database.SettingsTable;
import com.mimerex.FirstPage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Polls a page's notification url once. The reply is a JSON object whose keys are the settings
 * that the app reads at its next start: notificationMessage, base64NotifyImage, imageURL,
 * hasUpdate (a page id), hasBadge (the launcher badge count), and pageID&lt;id&gt; with
 * pageUpdateURL&lt;id&gt; for each page that has an update. Other keys are ignored.
 */
public class NotifyThread extends Thread implements ResponseListener {

	private static final String[] KEYS = { "notificationMessage", "base64NotifyImage", "imageURL", "hasUpdate",
			"hasBadge" };

	final FirstPage activity;
	private final Context context;
	private final String url;

	public NotifyThread(FirstPage activity, Context context, String url) {
		this.activity = activity;
		this.context = context;
		this.url = url;
	}

	@Override
	public void run() {
		new HttpRequestTask(url, "", 0, this, activity).run();
	}

	@Override
	public void onResponse(HttpRequestTask task, String body, String cookie) {
		JSONObject reply;
		try {
			reply = new JSONObject(body);
		} catch (JSONException e) {
			// A reply that is not a JSON object stores nothing.
			return;
		}
		SettingsTable settings = new SettingsTable(context);
		for (Iterator<String> keys = reply.keys(); keys.hasNext();) {
			String key = keys.next();
			if (isStored(key))
				settings.putString(key, reply.optString(key));
		}
		int badgeCount = settings.getInt("hasBadge");
		// The badge changes only when this reply sent hasBadge with a positive count. A count
		// stored earlier does not set it on its own.
		if (reply.has("hasBadge") && badgeCount > 0 && Badge.isSupported(context)) {
			Badge badge = new Badge();
			badge.packageName = context.getPackageName();
			badge.className = FirstPage.class.getName();
			badge.count = badgeCount;
			badge.applyBadge(context);
		}
	}

	static boolean isStored(String key) {
		// Page keys match by prefix, e.g. pageID12 or pageUpdateURL12. Any other key must equal an
		// entry of KEYS.
		if (key.startsWith("pageID") || key.startsWith("pageUpdateURL"))
			return true;
		for (String k : KEYS)
			if (k.equals(key))
				return true;
		return false;
	}
}

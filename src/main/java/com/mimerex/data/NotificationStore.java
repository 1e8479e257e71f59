/*
 * Keeps pending reminders as one JSON object in a settings string, keyed by page id. Each entry
 * holds an absolute due time in ms and a message. Every method loads the whole object, changes it
 * and saves it back, so a second reminder for a page replaces the first. schedule also arms the
 * alarm, and BookNotifyReceive later calls takeDue and nextTime.
 */
package com.mimerex.data;

import android.content.Context;

import com.welrivo.utils.database.SettingsTable;
import com.mimerex.notify.BookNotifyReceive;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Vector;

/**
 * The book reminders, one a page: when it is due and its message. They are kept as one JSON
 * object in the setting "bookReminders", and BookNotifyReceive posts them when due.
 */
public final class NotificationStore {

	private static final String KEY = "bookReminders";

	private final Context context;

	private NotificationStore(Context context) {
		this.context = context.getApplicationContext();
	}

	public static NotificationStore getInstance(Context context) {
		return new NotificationStore(context);
	}

	/** A reminder for pageId, due activeTime ms from now. */
	public void schedule(String pageId, long activeTime, String message) {
		JSONObject all = load();
		try {
			// The stored time is absolute: a call at 1,000,000 with an activeTime of 60000 stores
			// 1,060,000.
			all.put(pageId, new JSONObject().put("time", System.currentTimeMillis() + activeTime).put("message", message));
		} catch (JSONException e) {
		}
		save(all);
		BookNotifyReceive.scheduleNotification(context);
	}

	/** A reminder for a test page, due timeNeed minutes from now. */
	public void addNotification(String pageId, int timeNeed, String message) {
		// The long literal keeps the product from overflowing int, which in int arithmetic would
		// wrap for any timeNeed above 35791 minutes. A timeNeed of 5 gives 300000 ms.
		schedule(pageId, timeNeed * 60000L, message);
	}

	public void cancel(String pageId) {
		JSONObject all = load();
		all.remove(pageId);
		save(all);
	}

	public void removeNotification(String pageId) {
		cancel(pageId);
	}

	/** The time of the earliest reminder, or 0 when there is none. */
	public long nextTime() {
		long next = 0;
		JSONObject all = load();
		for (Iterator<String> keys = all.keys(); keys.hasNext();) {
			long time = all.optJSONObject(keys.next()).optLong("time");
			// next == 0 marks that nothing has been seen yet, so the first time is always taken.
			// Times 5000 and 3000 give 3000.
			if (next == 0 || time < next)
				next = time;
		}
		return next;
	}

	/** Removes and returns the messages of the reminders due at now. */
	public Vector<String> takeDue(long now) {
		Vector<String> due = new Vector<String>();
		JSONObject all = load();
		for (Iterator<String> keys = all.keys(); keys.hasNext();) {
			JSONObject reminder = all.optJSONObject(keys.next());
			// Past-due reminders count too, so a missed alarm is posted on the next check.
			// Removing through the iterator drops the entry from all before all is saved.
			if (reminder.optLong("time") <= now) {
				due.add(reminder.optString("message"));
				keys.remove();
			}
		}
		save(all);
		return due;
	}

	private JSONObject load() {
		try {
			return new JSONObject(new SettingsTable(context).getString(KEY));
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	private void save(JSONObject all) {
		new SettingsTable(context).putString(KEY, all.toString());
	}
}

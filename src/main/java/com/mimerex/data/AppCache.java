/*
 * Keeps one progress row per book page key in progressRecords and sends those rows, with the exam
 * attempts not yet sent, to a server. find and save each open and close the table around their one
 * statement. find never writes, so a new record exists in the table only after save. syncLink
 * reads both stores and posts them through ApiRequest. On a reply containing "saved", it marks the
 * attempts it sent as submitted in TestRecordStore.
 */
package com.mimerex.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.utils.database.DatabaseTable;
import com.welrivo.utils.database.RowFactory;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.FirstPage;
import com.mimerex.download.ApiRequest;
import com.mimerex.download.RequestParam;
import com.mimerex.download.ResponseListener;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The study books' reading progress, one row a book page (key), and its sending, with the exam
 * attempts not yet sent, to the book server.
 */
public final class AppCache extends RowFactory {

	private AppCache(Context context) {
		super(context);
		tableName = "progressRecords";
		idColumn = "id";
	}

	public static AppCache getInstance(Context context) {
		// Each call gives a new instance.
		return new AppCache(context);
	}

	@Override
	public DatabaseTable open() {
		DatabaseTable ret = super.open();
		// key is UNIQUE, which lets save replace a page's row instead of adding a second one.
		database.execSQL("CREATE TABLE IF NOT EXISTS progressRecords(id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT UNIQUE,"
				+ " currentValue INTEGER, initialValue INTEGER, counter INTEGER, status INTEGER, lastModified INTEGER,"
				+ " startTime INTEGER, done INTEGER)");
		return ret;
	}

	@Override
	protected Object createRow(Cursor c) {
		ProgressRecord r = new ProgressRecord();
		r.key = c.getString(c.getColumnIndex("key"));
		r.currentValue = c.getInt(c.getColumnIndex("currentValue"));
		r.initialValue = c.getInt(c.getColumnIndex("initialValue"));
		r.counter = c.getInt(c.getColumnIndex("counter"));
		r.status = c.getInt(c.getColumnIndex("status"));
		r.lastModified = c.getLong(c.getColumnIndex("lastModified"));
		r.startTime = c.getLong(c.getColumnIndex("startTime"));
		// done is stored as 0 or 1.
		r.done = c.getInt(c.getColumnIndex("done")) != 0;
		return r;
	}

	@Override
	protected int populateValues(ContentValues v, Object obj) {
		ProgressRecord r = (ProgressRecord) obj;
		// id is left out, so SQLite assigns it on insert.
		v.put("key", r.key);
		v.put("currentValue", r.currentValue);
		v.put("initialValue", r.initialValue);
		v.put("counter", r.counter);
		v.put("status", r.status);
		v.put("lastModified", r.lastModified);
		v.put("startTime", r.startTime);
		v.put("done", r.done ? 1 : 0);
		return 0;
	}

	/** The progress of key, or a new one not started. */
	public ProgressRecord find(String key) {
		open();
		Cursor cursor = database.query(tableName, null, "key=?", new String[] { key }, null, null, null);
		// Only the first match is read; since key is unique there is at most one.
		ProgressRecord record = cursor.moveToNext() ? (ProgressRecord) createRow(cursor) : null;
		cursor.close();
		close();
		// A page with no row yields a record with only key set: every number 0 and done false.
		if (record == null) {
			record = new ProgressRecord();
			record.key = key;
		}
		return record;
	}

	public void save(ProgressRecord record) {
		open();
		ContentValues values = new ContentValues();
		populateValues(values, record);
		// CONFLICT_REPLACE deletes an existing row with the same key before inserting, so that
		// page's id changes; a new key just adds a row.
		database.insertWithOnConflict(tableName, null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
		close();
	}

	/**
	 * Sends, in the background, every reading progress and the exam attempts not yet sent to url
	 * (a link with a query); the attempts count as sent once the server answers "saved".
	 */
	public static void syncLink(String url, FirstPage page) {
		// A null or empty url sends nothing and leaves the attempts unsent.
		if (url == null || url.length() == 0)
			return;
		JSONArray progress = new JSONArray();
		JSONArray tests = new JSONArray();
		// The unsent attempts are read once, here. Only these are marked later, so attempts stored
		// while the request runs stay unsent until the next sync.
		final Vector<?> unsent = TestRecordStore.getInstance(page).query("submitted=0");
		try {
			for (Object o : getInstance(page).select("", "id")) {
				ProgressRecord r = (ProgressRecord) o;
				// currentValue is sent as "page"; initialValue, counter and lastModified are not
				// sent.
				progress.put(new JSONObject().put("key", r.key).put("page", r.currentValue).put("status", r.status)
						.put("startTime", r.startTime).put("done", r.done));
			}
			for (Object o : unsent) {
				TestRecord r = (TestRecord) o;
				tests.put(new JSONObject().put("indexId", r.indexId).put("score", r.score).put("result", r.result)
						.put("answers", r.selectedIndexes).put("questions", r.selectedValues).put("failures", r.failures)
						.put("timeouts", r.timeoutCount).put("finishTime", r.finishTime));
			}
		} catch (JSONException e) {
		}
		Vector<RequestParam> params = new Vector<RequestParam>();
		params.add(new RequestParam("did", String.valueOf(ScreenUtils.getDeviceId(page))));
		params.add(new RequestParam("progress", progress.toString()));
		params.add(new RequestParam("tests", tests.toString()));
		final TestRecordStore store = TestRecordStore.getInstance(page);
		new ApiRequest(url, 1, page, new ResponseListener() {
			@Override
			public void onResponse(HttpRequestTask task, String response) {
				// A reply that contains "saved" anywhere counts as success. A null or other reply
				// leaves every attempt unsent, so the next call sends them again.
				if (response == null || response.indexOf("saved") < 0)
					return;
				for (Object o : unsent) {
					TestRecord r = (TestRecord) o;
					r.submitted = true;
					store.update(r);
				}
			}
		}, params).start();
	}
}

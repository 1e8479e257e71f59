/*
 * Keeps saved exam attempts in one SQLite table. Each public method opens the table, creating it
 * if absent, and closes it again. createRow and populateValues map each TestRecord field to the
 * column of the same name. Lookups go by indexId, by a caller's where clause, or by row id through
 * the base class.
 */
package com.mimerex.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welrivo.utils.database.DatabaseTable;
import com.welrivo.utils.database.RowFactory;

import java.util.Vector;

/**
 * The saved exam attempts, one row an exam (indexId).
 */
public final class TestRecordStore extends RowFactory {

	private TestRecordStore(Context context) {
		super(context);
		tableName = "testRecords";
		idColumn = "id";
	}

	public static TestRecordStore getInstance(Context context) {
		return new TestRecordStore(context);
	}

	@Override
	public DatabaseTable open() {
		DatabaseTable ret = super.open();
		database.execSQL("CREATE TABLE IF NOT EXISTS testRecords(id INTEGER PRIMARY KEY AUTOINCREMENT, attempts INTEGER,"
				+ " result INTEGER, failures INTEGER, timeoutCount INTEGER, selectedIndexes TEXT,"
				+ " selectedValues TEXT, score TEXT, indexId TEXT, finishTime INTEGER, timestamp INTEGER,"
				+ " submitted INTEGER, pending INTEGER)");
		return ret;
	}

	@Override
	protected Object createRow(Cursor c) {
		TestRecord r = new TestRecord();
		r.id = c.getInt(c.getColumnIndex("id"));
		r.attempts = c.getInt(c.getColumnIndex("attempts"));
		r.result = c.getInt(c.getColumnIndex("result"));
		r.failures = c.getInt(c.getColumnIndex("failures"));
		r.timeoutCount = c.getInt(c.getColumnIndex("timeoutCount"));
		r.selectedIndexes = c.getString(c.getColumnIndex("selectedIndexes"));
		r.selectedValues = c.getString(c.getColumnIndex("selectedValues"));
		r.score = c.getString(c.getColumnIndex("score"));
		r.indexId = c.getString(c.getColumnIndex("indexId"));
		r.finishTime = c.getLong(c.getColumnIndex("finishTime"));
		r.timestamp = c.getLong(c.getColumnIndex("timestamp"));
		// Booleans are stored as INTEGER 1 or 0, and any nonzero value reads back as true.
		r.submitted = c.getInt(c.getColumnIndex("submitted")) != 0;
		r.pending = c.getInt(c.getColumnIndex("pending")) != 0;
		return r;
	}

	@Override
	protected int populateValues(ContentValues v, Object obj) {
		TestRecord r = (TestRecord) obj;
		v.put("attempts", r.attempts);
		v.put("result", r.result);
		v.put("failures", r.failures);
		v.put("timeoutCount", r.timeoutCount);
		v.put("selectedIndexes", r.selectedIndexes);
		v.put("selectedValues", r.selectedValues);
		v.put("score", r.score);
		v.put("indexId", r.indexId);
		v.put("finishTime", r.finishTime);
		v.put("timestamp", r.timestamp);
		v.put("submitted", r.submitted ? 1 : 0);
		v.put("pending", r.pending ? 1 : 0);
		// id is left out of values, so SQLite's autoincrement sets the column on insert.
		return r.id;
	}

	/** The attempt of exam indexId, or null. */
	public TestRecord findByIndexId(String indexId) {
		open();
		// Ordering by id means that when several rows share an indexId, the oldest is returned. No
		// match gives null.
		Cursor cursor = database.query(tableName, null, "indexId=?", new String[] { indexId }, null, null, "id");
		TestRecord record = cursor.moveToNext() ? (TestRecord) createRow(cursor) : null;
		cursor.close();
		close();
		return record;
	}

	/**
	 * The where text goes to select as it is, and rows come back in id order.
	 */
	public Vector query(String where) {
		return select(where, "id");
	}

	/**
	 * Returns what insertAndGetId returns, so callers can keep the new row's id.
	 */
	public int insert(TestRecord record) {
		return insertAndGetId(record);
	}

	/**
	 * Deletes through deleteById, by the id column named in the constructor.
	 */
	public void delete(int id) {
		deleteById(id);
	}
}

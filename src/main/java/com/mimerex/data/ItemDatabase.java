/*
 * Keeps cached library rows in one SQLite table, each a JSON text with its own key and the key it
 * is filed under, so a page holds sections and a section holds items. Every public method opens
 * the table, creating it if absent, runs its statements and closes it again, so calls need no
 * set-up order. Rows are read through createRow and written through populateValues, both by column
 * name.
 */
package com.mimerex.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welrivo.utils.database.CacheEntry;
import com.welrivo.utils.database.DatabaseTable;
import com.welrivo.utils.database.RowFactory;

import java.util.Vector;

/**
 * The library's rows: sections filed under their page key, items under their section's key.
 */
public final class ItemDatabase extends RowFactory {

	private ItemDatabase(Context context) {
		super(context);
		tableName = "libraryItems";
		idColumn = "id";
	}

	public static ItemDatabase getInstance(Context context) {
		return new ItemDatabase(context);
	}

	@Override
	public DatabaseTable open() {
		DatabaseTable ret = super.open();
		// CREATE TABLE IF NOT EXISTS runs on every open but never alters a table that already
		// exists, so a column added here will not appear in an installed database.
		database.execSQL("CREATE TABLE IF NOT EXISTS libraryItems(id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, sectionKey TEXT, json TEXT)");
		return ret;
	}

	@Override
	protected Object createRow(Cursor cursor) {
		CachedItem item = new CachedItem();
		item.key = cursor.getString(cursor.getColumnIndex("key"));
		item.sectionKey = cursor.getString(cursor.getColumnIndex("sectionKey"));
		item.json = cursor.getString(cursor.getColumnIndex("json"));
		return item;
	}

	@Override
	protected int populateValues(ContentValues values, Object obj) {
		CachedItem item = (CachedItem) obj;
		values.put("key", item.key);
		values.put("sectionKey", item.sectionKey);
		values.put("json", item.json);
		return 0;
	}

	/** The sections of page pageKey and the items filed under them, in the order saved. */
	public Vector queryByTable(String pageKey) {
		Vector rows = new Vector();
		open();
		Cursor cursor = database.query(tableName, null,
				"sectionKey=? OR sectionKey IN (SELECT key FROM libraryItems WHERE sectionKey=?)",
				new String[] { pageKey, pageKey }, null, null, "id");
		while (cursor.moveToNext())
			rows.addElement(createRow(cursor));
		cursor.close();
		close();
		return rows;
	}

	/** Saves item in place of the row of its key, else as a new last row. */
	public void saveItem(CachedItem item) {
		open();
		ContentValues values = new ContentValues();
		populateValues(values, item);
		// update returns the number of rows changed, and a new row is inserted only when no row
		// has this key. An updated row keeps its id and so its place in queryByTable.
		if (database.update(tableName, values, "key=?", new String[] { item.key }) == 0)
			database.insert(tableName, null, values);
		close();
	}

	/** The row of key, or null. */
	public CacheEntry findByKey(String key) {
		open();
		Cursor cursor = database.query(tableName, null, "key=?", new String[] { key }, null, null, null);
		CacheEntry item = cursor.moveToNext() ? (CacheEntry) createRow(cursor) : null;
		cursor.close();
		close();
		return item;
	}

	/** Removes the section key and the items filed under it. */
	public void removeDownloaded(String key) {
		open();
		// This goes one level down only, so rows filed under the removed items are kept.
		database.delete(tableName, "key=? OR sectionKey=?", new String[] { key, key });
		close();
	}

	/** Removes the item key. */
	public void markDownloaded(String key) {
		open();
		database.delete(tableName, "key=?", new String[] { key });
		close();
	}
}

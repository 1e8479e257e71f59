/*
 * Keeps the last-read places in one SQLite table, mapping rows to LastReadItem fields by column
 * name. save keeps one row per page by deleting the page's old row first. It then gives the new
 * row an orderIndex one below the lowest present, so it sorts before all others.
 */
package com.mimerex.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welrivo.utils.database.DatabaseTable;
import com.welrivo.utils.database.RowFactory;

import java.util.Vector;

/**
 * The last-read places, one a page, read in orderIndex order (newest first until reordered).
 */
public final class LastReadStore extends RowFactory {

	private LastReadStore(Context context) {
		super(context);
		tableName = "lastRead";
		idColumn = "id";
	}

	public static LastReadStore getInstance(Context context) {
		return new LastReadStore(context);
	}

	@Override
	public DatabaseTable open() {
		DatabaseTable ret = super.open();
		database.execSQL("CREATE TABLE IF NOT EXISTS lastRead(id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, pageId TEXT, rowIndex INTEGER, fontSize INTEGER, orderIndex INTEGER)");
		return ret;
	}

	@Override
	protected Object createRow(Cursor cursor) {
		LastReadItem item = new LastReadItem();
		item.id = cursor.getInt(cursor.getColumnIndex("id"));
		item.title = cursor.getString(cursor.getColumnIndex("title"));
		item.pageId = cursor.getString(cursor.getColumnIndex("pageId"));
		item.rowIndex = cursor.getInt(cursor.getColumnIndex("rowIndex"));
		item.fontSizeSetting = cursor.getInt(cursor.getColumnIndex("fontSize"));
		item.orderIndex = cursor.getInt(cursor.getColumnIndex("orderIndex"));
		return item;
	}

	@Override
	protected int populateValues(ContentValues values, Object obj) {
		LastReadItem item = (LastReadItem) obj;
		values.put("title", item.title);
		values.put("pageId", item.pageId);
		values.put("rowIndex", item.rowIndex);
		values.put("fontSize", item.fontSizeSetting);
		values.put("orderIndex", item.orderIndex);
		// The returned id is not put into values, so the column keeps the value SQLite assigned on
		// insert.
		return item.id;
	}

	/** Keeps item as its page's place, first in the list. */
	public void save(LastReadItem item) {
		open();
		// Deleting first keeps one row per pageId even when the page is saved again at a new row
		// or font size.
		database.delete(tableName, "pageId=?", new String[] { item.pageId });
		close();
		Vector places = select("", "orderIndex");
		// With rows fetched in orderIndex order, the first holds the lowest index and the new row
		// goes one below it. Indexes 0, -1 and -2 give -3, and an empty table gives 0.
		item.orderIndex = places.isEmpty() ? 0 : ((LastReadItem) places.get(0)).orderIndex - 1;
		insert(item);
	}
}

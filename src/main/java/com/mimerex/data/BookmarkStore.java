/*
 * Keeps bookmarks in their own table. Every lookup or delete opens and closes the table around its
 * single statement, and matches rows by page key rather than by id.
 */
package com.mimerex.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welrivo.utils.database.DatabaseTable;
import com.welrivo.utils.database.RowFactory;

/**
 * The bookmarks table; sortOrder is kept in the column orderIndex, by which the list is read.
 */
public final class BookmarkStore extends RowFactory {

	private BookmarkStore(Context context) {
		super(context);
		tableName = "bookmarks";
		idColumn = "id";
	}

	public static BookmarkStore getInstance(Context context) {
		// A new instance on every call.
		return new BookmarkStore(context);
	}

	@Override
	public DatabaseTable open() {
		DatabaseTable ret = super.open();
		// key has no UNIQUE constraint, so the same page can be stored more than once.
		database.execSQL("CREATE TABLE IF NOT EXISTS bookmarks(id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, title TEXT, date TEXT, orderIndex INTEGER)");
		return ret;
	}

	@Override
	protected Object createRow(Cursor cursor) {
		Bookmark bookmark = new Bookmark();
		bookmark.id = cursor.getInt(cursor.getColumnIndex("id"));
		bookmark.key = cursor.getString(cursor.getColumnIndex("key"));
		bookmark.title = cursor.getString(cursor.getColumnIndex("title"));
		bookmark.date = cursor.getString(cursor.getColumnIndex("date"));
		bookmark.sortOrder = cursor.getInt(cursor.getColumnIndex("orderIndex"));
		return bookmark;
	}

	@Override
	protected int populateValues(ContentValues values, Object obj) {
		Bookmark bookmark = (Bookmark) obj;
		values.put("key", bookmark.key);
		values.put("title", bookmark.title);
		values.put("date", bookmark.date);
		values.put("orderIndex", bookmark.sortOrder);
		// Returns the bookmark's id, where AppCache and FileList return 0.
		return bookmark.id;
	}

	/** The bookmark of page key, or null. */
	public Bookmark findByKey(String key) {
		open();
		Cursor cursor = database.query(tableName, null, "key=?", new String[] { key }, null, null, null);
		// If a key is stored more than once, only the first row the cursor gives is returned.
		Bookmark bookmark = cursor.moveToNext() ? (Bookmark) createRow(cursor) : null;
		cursor.close();
		close();
		return bookmark;
	}

	public void deleteByKey(String key) {
		open();
		// Removes every row with that key, duplicates included.
		database.delete(tableName, "key=?", new String[] { key });
		close();
	}
}

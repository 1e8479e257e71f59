/*
 * Records which unpacked files belong to which book. saveFiles turns paths into keys and inserts
 * them. createRow turns a key back into a base name by cutting at the last KEY_PREFIX, so both
 * must see the same prefix.
 */
package com.mimerex.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welrivo.utils.database.DatabaseTable;
import com.welrivo.utils.database.RowFactory;
import com.mimerex.FirstPage;

import java.io.File;
import java.util.Vector;

/**
 * The files that library downloads unpacked, each filed as its name (without ".lib"), then
 * FileEntry.KEY_PREFIX and the book id.
 */
public final class FileList extends RowFactory {

	private FileList(Context context) {
		super(context);
		tableName = "libraryFiles";
		idColumn = "id";
	}

	public static FileList getInstance(Context context) {
		return new FileList(context);
	}

	@Override
	public DatabaseTable open() {
		DatabaseTable ret = super.open();
		database.execSQL("CREATE TABLE IF NOT EXISTS libraryFiles(id INTEGER PRIMARY KEY AUTOINCREMENT, fieldKey TEXT)");
		return ret;
	}

	@Override
	protected Object createRow(Cursor cursor) {
		FileEntry entry = new FileEntry();
		String key = cursor.getString(cursor.getColumnIndex("fieldKey"));
		// Cutting at the last occurrence keeps an earlier "_book" in the name:
		// "my_book_notes_book7" gives "my_book_notes".
		entry.baseName = key.substring(0, key.lastIndexOf(FileEntry.KEY_PREFIX));
		return entry;
	}

	/** The files whose row meets where (on column fieldKey). */
	public Vector query(String where) {
		return select(where, "id");
	}

	@Override
	protected int populateValues(ContentValues values, Object obj) {
		// obj must be a String key, such as those saveFiles builds, not a FileEntry.
		values.put("fieldKey", (String) obj);
		return 0;
	}

	/** Files the paths in files under bookId. */
	public void saveFiles(Vector files, FirstPage page, int bookId) {
		for (Object path : files)
			insert(new File(path.toString()).getName().replace(".lib", "") + FileEntry.KEY_PREFIX + bookId);
	}
}

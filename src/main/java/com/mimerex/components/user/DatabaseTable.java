/*
 * Reads the location table as LocationEntry rows for the sign-up form's lists. Opening creates the
 * table if needed and fills it from the asset on first use; nothing is written back through
 * populateValues.
 */
package com.mimerex.components.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.welrivo.utils.database.AssetDatabaseHelper;
import com.welrivo.utils.database.RowFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * The location table of the app database (countries, states, cities), read as LocationEntry rows.
 * When it is empty it is filled from the asset location.csv (id,code,name,phoneCode).
 */
final class DatabaseTable extends RowFactory {

	private DatabaseTable(Context context) {
		super(context);
		tableName = "location";
		idColumn = "id";
	}

	static DatabaseTable getInstance(Context context) {
		// Each call returns a new instance; none is shared.
		return new DatabaseTable(context);
	}

	/**
	 * The rows that match where, in id order.
	 */
	Vector query(String where) {
		return select(where, "id");
	}

	@Override
	public DatabaseTable open() {
		// The database folder is created before super.open, so a first run finds it in place.
		new File(AssetDatabaseHelper.getInstance(context).getDbDirectory()).mkdirs();
		super.open();
		database.execSQL("CREATE TABLE IF NOT EXISTS location(id INTEGER PRIMARY KEY, code INTEGER, name TEXT, phoneCode TEXT)");
		// Filled only while the table is empty; once any row exists the asset is not read again.
		if (DatabaseUtils.queryNumEntries(database, tableName) == 0)
			fill();
		return this;
	}

	private void fill() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("location.csv"), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				// The -1 limit keeps trailing empty cells, so "7,1,Name," gives four cells with an
				// empty phoneCode instead of three cells that would be skipped.
				String[] cells = line.split(",", -1);
				if (cells.length < 4)
					continue;
				ContentValues values = new ContentValues();
				values.put("id", Integer.parseInt(cells[0]));
				values.put("code", Integer.parseInt(cells[1]));
				values.put("name", cells[2]);
				values.put("phoneCode", cells[3]);
				database.insert(tableName, null, values);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Object createRow(Cursor cursor) {
		LocationEntry entry = new LocationEntry();
		entry.id = cursor.getInt(cursor.getColumnIndex("id"));
		entry.code = cursor.getInt(cursor.getColumnIndex("code"));
		entry.name = cursor.getString(cursor.getColumnIndex("name"));
		entry.phoneCode = cursor.getString(cursor.getColumnIndex("phoneCode"));
		return entry;
	}

	@Override
	protected int populateValues(ContentValues values, Object obj) {
		// Puts no values; the table gets its rows only from fill.
		return 0;
	}
}

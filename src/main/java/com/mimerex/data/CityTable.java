/*
 * Gives read-only access to place names and coordinates from a prebuilt asset database. One
 * instance is shared, and its context is replaced on every getInstance. open copies the asset on
 * first use and opens the file read-only. Each query closes the database once its rows are read.
 */
package com.mimerex.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrivo.utils.database.AssetDatabaseHelper;
import com.welrivo.utils.database.DatabaseTable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * The places of the map (table city: name, latitude, longitude), in the asset database
 * city.sqlite, which is copied to the databases folder when it isn't there yet.
 */
public final class CityTable extends DatabaseTable {

	private static final String FILE = "city.sqlite";
	private static CityTable instance;

	private CityTable(Context context) {
		super(context);
		tableName = "city";
		idColumn = "name";
	}

	public static CityTable getInstance(Context context) {
		if (instance == null)
			instance = new CityTable(context);
		// From this call on, the latest caller's context is used for the asset and folder lookups.
		instance.context = context;
		return instance;
	}

	@Override
	protected int populateValues(ContentValues values, Object obj) {
		// Puts nothing; the database is opened read-only, so rows are never written through it.
		return 0;
	}

	@Override
	public DatabaseTable open() {
		try {
			// Any handle from an earlier open is closed first, so two handles are never left open.
			if (database != null)
				database.close();
			File file = new File(AssetDatabaseHelper.getInstance(context).getDbDirectory(), FILE);
			// The asset is copied once; later opens use the existing file.
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				InputStream in = context.getAssets().open(FILE);
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				// read returns -1 at the end of the stream, which ends the loop.
				for (int n; (n = in.read(buffer)) > 0;)
					out.write(buffer, 0, n);
				out.close();
				in.close();
			}
			database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
			return this;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, whether in copying or opening, returns null instead of throwing.
			return null;
		}
	}

	/** The cities that where selects (all for ""). */
	public Vector query(String where) {
		return query(where, "");
	}

	/** The cities that where selects, in orderBy's order. */
	public Vector query(String where, String orderBy) {
		Vector cities = new Vector();
		Cursor c = query("name,latitude,longitude", where, orderBy);
		while (c.moveToNext()) {
			City city = new City();
			// Columns are read by position, matching the column list above: name, latitude,
			// longitude.
			city.name = c.getString(0);
			city.latitude = c.getString(1);
			city.longitude = c.getString(2);
			cities.add(city);
		}
		c.close();
		close();
		return cities;
	}
}

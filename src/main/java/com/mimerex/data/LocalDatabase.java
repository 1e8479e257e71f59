/*
 * Keeps the local lists in one SQLite table, each row a JSON text tagged with the name of the list
 * it belongs to. createRow parses that text into BasketItem.data, so callers of getItems get
 * parsed objects. populateValues writes back only the list name and the raw text.
 */
package com.mimerex.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mimerex.json.ResourceUtils;
import com.welrivo.utils.database.DatabaseTable;
import com.welrivo.utils.database.RowFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Vector;

/**
 * The local rows of the store and the announcements (basket, favourites), each a JSON object
 * filed under a table name.
 */
public final class LocalDatabase extends RowFactory {

	private LocalDatabase(Context context) {
		super(context);
		tableName = "localItems";
		idColumn = "id";
	}

	public static LocalDatabase getInstance(Context context) {
		return new LocalDatabase(context);
	}

	@Override
	public DatabaseTable open() {
		DatabaseTable ret = super.open();
		database.execSQL("CREATE TABLE IF NOT EXISTS localItems(id INTEGER PRIMARY KEY AUTOINCREMENT, tableName TEXT, json TEXT)");
		return ret;
	}

	@Override
	protected Object createRow(Cursor cursor) {
		BasketItem item = new BasketItem();
		item.id = cursor.getInt(cursor.getColumnIndex("id"));
		item.tableName = cursor.getString(cursor.getColumnIndex("tableName"));
		item.json = cursor.getString(cursor.getColumnIndex("json"));
		// A row whose text is not valid JSON still loads with empty data, so one bad row does not
		// stop a whole list from loading.
		try {
			item.data = new JSONObject(item.json);
		} catch (JSONException e) {
			item.data = new JSONObject();
		}
		return item;
	}

	@Override
	protected int populateValues(ContentValues values, Object obj) {
		BasketItem item = (BasketItem) obj;
		values.put("tableName", item.tableName);
		values.put("json", item.json);
		return item.id;
	}

	/**
	 * The rows of table in the order saved; with a jsonKey, only those whose JSON has value
	 * under that key.
	 */
	public Vector<BasketItem> getItems(String table, String jsonKey, String value) {
		Vector<BasketItem> rows = new Vector<BasketItem>();
		open();
		// The JSON filter cannot run in SQL, so every row of the table is read and parsed, then
		// filtered in the loop below.
		Cursor cursor = database.query(tableName, null, "tableName=?", new String[] { table }, null, null, "id");
		while (cursor.moveToNext()) {
			BasketItem item = (BasketItem) createRow(cursor);
			// A null jsonKey keeps every row; otherwise the stored value must match exactly, since
			// String.equals is case sensitive.
			if (jsonKey == null || ResourceUtils.optString(item.data, jsonKey, "").equals(value))
				rows.addElement(item);
		}
		cursor.close();
		close();
		return rows;
	}
}

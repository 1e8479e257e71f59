/*
 * Plain holder; nothing here keeps json and data in step, so code that changes one must update the
 * other.
 */
package com.mimerex.data;

import com.welrivo.utils.database.CacheEntry;

import org.json.JSONObject;

/**
 * A row of the local store: a basket line or a favourite, filed under its table name. json is
 * the stored form; data is the same object parsed.
 */
public class BasketItem extends CacheEntry {
	public int id;
	public String tableName;
	public String json;
	public JSONObject data;
}

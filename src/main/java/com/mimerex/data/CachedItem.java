/*
 * Plain holder of three strings; json stays as text and is not parsed here.
 */
package com.mimerex.data;

import com.welrivo.utils.database.CacheEntry;

/**
 * A library row as saved: its key, the key it is filed under (the page key for a section, the
 * section's key for an item) and its JSON.
 */
public class CachedItem extends CacheEntry {
	public String key, sectionKey, json;
}

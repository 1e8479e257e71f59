/*
 * Plain row holder read and written by BookmarkStore; date is kept as text.
 */
package com.mimerex.data;

import com.welrivo.utils.database.CacheEntry;

/**
 * A bookmarked page: its id (key), title, the day it was added and its place in the list.
 */
public class Bookmark extends CacheEntry {
	public int id;
	public String key, title, date;
	public int sortOrder;
}

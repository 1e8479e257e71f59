package com.mimerex.data;

import com.welrivo.utils.database.CacheEntry;

/**
 * A file that a library download unpacked; its fieldKey is its name, KEY_PREFIX and the book id.
 */
public class FileEntry extends CacheEntry {
	public String baseName;
	public static String KEY_PREFIX = "_book";
}

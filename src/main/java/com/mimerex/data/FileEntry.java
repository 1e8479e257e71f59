package com.mimerex.data;

/**
 * A file that a library download unpacked; its fieldKey is its name, KEY_PREFIX and the book id.
 */
public class FileEntry {
	public static String KEY_PREFIX = "_book";
}

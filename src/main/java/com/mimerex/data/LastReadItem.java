/*
 * Plain holder of one last-read row, filled by LastReadStore.createRow and written through its
 * populateValues.
 */
package com.mimerex.data;

import com.welrivo.utils.database.CacheEntry;

/**
 * A place last read: the page, its title, the list row and the font size it was read at, and
 * its place in the continue-reading list.
 */
public class LastReadItem extends CacheEntry {
	public int id;
	public String title, pageId;
	public int rowIndex, fontSizeSetting, orderIndex;
}

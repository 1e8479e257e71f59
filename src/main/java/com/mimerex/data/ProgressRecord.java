/*
 * Plain holder of one page's reading progress. currentValue and initialValue start at -1 rather
 * than 0.
 */
package com.mimerex.data;

import com.welrivo.utils.database.CacheEntry;

/**
 * The reading progress of a study book page: its current page index (and the index it starts
 * from), the reading state (status 0 not started, 1 reading, 2 at the last page) and when the
 * current page was started.
 */
public class ProgressRecord extends CacheEntry {
	public String key;
	public int currentValue = -1, initialValue = -1, counter, status;
	public long lastModified, startTime;
	public boolean done, dirty;
}

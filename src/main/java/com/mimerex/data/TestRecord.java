/*
 * Plain holder of one saved exam attempt, read and written column by column by TestRecordStore,
 * with its booleans kept as 0 or 1.
 */
package com.mimerex.data;

import com.welrivo.utils.database.CacheEntry;

/**
 * An exam's saved attempt: the shown question ids (selectedValues), the chosen answers
 * (selectedIndexes), the score and the counts of passes (attempts), failures and timeouts.
 */
public class TestRecord extends CacheEntry {
	public int id, attempts, result, failures, timeoutCount;
	public String selectedIndexes, selectedValues, score, indexId;
	public long finishTime, timestamp;
	public boolean submitted, pending;
}

package com.welrivo.utils.database;

/**
 * Base class of the row objects that a RowFactory returns.
 */
public class CacheEntry {
}

/*
 * Plain row holder filled by DatabaseTable.createRow. The static defaults are shared by all
 * instances and can be changed at run time.
 */
package com.mimerex.components.user;

import com.welrivo.utils.database.CacheEntry;

/**
 * One row of the location table: a country, state or city. code is the id of the row it lies in,
 * rootCode for a country.
 */
final class LocationEntry extends CacheEntry {
	/** The code of the countries. */
	static int rootCode = 0;
	/** The country whose states the sign-up form lists first. */
	static String defaultCountryCode = "1";

	/**
	 * The value that child rows keep in code; the spinners' listeners pass it on to load the next
	 * level.
	 */
	int id;
	int code;
	String name;
	/** The country's telephone code, put before the phone number. */
	String phoneCode;
}

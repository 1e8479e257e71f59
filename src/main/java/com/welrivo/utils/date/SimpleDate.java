/*
 * Mutable year-month-day triple that does not record its calendar. The string constructor and
 * toString use the slash form that DateUtils.isValid compares.
 */
package com.welrivo.utils.date;

import java.util.Locale;

/**
 * A calendar date, Gregorian or Jalali (DateUtils converts between them).
 */
public class SimpleDate {

	public int year;
	public int month;
	public int day;

	public SimpleDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/**
	 * Reads the first three numbers of "yyyy/mm/dd" or "yyyy-mm-dd hh:mm:ss".
	 */
	public SimpleDate(String date) {
		this(0, 0, 0);
		// Splitting on slash, space, colon or dash turns "2024-03-20 10:15:00" into six parts.
		// Fewer than three parts throws ArrayIndexOutOfBoundsException, and a non-number throws
		// NumberFormatException.
		String[] parts = date.trim().split("[/ :-]");
		year = Integer.parseInt(parts[0]);
		month = Integer.parseInt(parts[1]);
		day = Integer.parseInt(parts[2]);
	}

	/**
	 * "yyyy/mm/dd".
	 */
	@Override
	public String toString() {
		// Locale.US keeps ASCII digits whatever the device locale is.
		return String.format(Locale.US, "%04d/%02d/%02d", year, month, day);
	}
}

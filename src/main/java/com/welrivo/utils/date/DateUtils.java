/*
 * Converts dates by way of the epoch day. yearStart anchors each Jalali year; toJalali finds the
 * year holding a day and splits the remainder into months of 31 and then 30 days, and toGregorian
 * adds the month offset back. isValid round-trips a date through both directions.
 */
package com.welrivo.utils.date;

import java.time.LocalDate;

/**
 * Gregorian and Jalali (Persian) dates. Jalali years are leap by the 33-year arithmetic rule, and
 * 1 Farvardin 1403 fell on 20 March 2024.
 */
public final class DateUtils {

	/** English month names; callers match them by prefix. */
	public static final String[] gregorianMonths = { "January", "February", "March", "April", "May",
			"June", "July", "August", "September", "October", "November", "December" };
	public static final String[] jalaliMonths = { "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
			"شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند" };

	/** The epoch day of 1 Farvardin of a Jalali year. */
	private static long yearStart(int year) {
		// For example, year 1403 gives 512095 + 11245/33 (340) - 492633 = 19802, the epoch day of
		// 2024-03-20.
		return 365L * year + (8 * year + 21) / 33 - 492633;
	}

	/** Out-of-range months and days roll over into the next ones. */
	public static SimpleDate toJalali(SimpleDate g) {
		long day = LocalDate.of(g.year, 1, 1).plusMonths(g.month - 1).plusDays(g.day - 1).toEpochDay();
		// 12053 days make 33 Jalali years, so this is only an estimate: epoch day 19802 gives
		// 1402, which the first loop raises to 1403.
		int year = (int) ((day + 492633) * 33 / 12053);
		while (yearStart(year + 1) <= day)
			year++;
		while (yearStart(year) > day)
			year--;
		int d = (int) (day - yearStart(year));
		// The first six months have 31 days (186 in all) and the rest 30. So d = 200 is month 7,
		// day 15, and d = 365 in a leap year is month 12, day 30.
		return d < 186 ? new SimpleDate(year, d / 31 + 1, d % 31 + 1)
				: new SimpleDate(year, (d - 186) / 30 + 7, (d - 186) % 30 + 1);
	}

	public static SimpleDate toGregorian(SimpleDate j) {
		LocalDate date = LocalDate.ofEpochDay(yearStart(j.year)
				+ (j.month <= 6 ? (j.month - 1) * 31 : 186 + (j.month - 7) * 30) + j.day - 1);
		return new SimpleDate(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
	}

	/** Today in the Jalali calendar. */
	public static SimpleDate today() {
		LocalDate now = LocalDate.now();
		return toJalali(new SimpleDate(now.getYear(), now.getMonthValue(), now.getDayOfMonth()));
	}

	/** Whether text is a Jalali "yyyy/mm/dd" of an existing day. */
	public static boolean isValid(String text) {
		if (!text.matches("\\d{4}/\\d{1,2}/\\d{1,2}"))
			return false;
		SimpleDate j = new SimpleDate(text);
		// A day that does not exist rolls over, so it does not come back the same.
		return j.toString().equals(toJalali(toGregorian(j)).toString());
	}

	/** "weekday day monthName year" of a Jalali date. */
	public static String formatDate(SimpleDate j, String weekday) {
		// month must be 1 to 12, or the array lookup throws.
		return weekday + " " + j.day + " " + jalaliMonths[j.month - 1] + " " + j.year;
	}
}

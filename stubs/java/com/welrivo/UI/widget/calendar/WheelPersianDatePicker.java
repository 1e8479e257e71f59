package com.welrivo.UI.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.welrivo.utils.date.DateUtils;
import com.welrivo.utils.date.SimpleDate;

/**
 * Stand-in for a wheel-based Persian date picker library (no Maven release): three number
 * wheels, year, month (by name) and day of the Jalali calendar, starting at today.
 */
public class WheelPersianDatePicker extends LinearLayout {

	private final NumberPicker year, month, day;

	public WheelPersianDatePicker(Context context) {
		this(context, null);
	}

	public WheelPersianDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		SimpleDate today = DateUtils.today();
		year = addWheel(today.year - 100, today.year, today.year);
		month = addWheel(1, 12, today.month);
		month.setDisplayedValues(DateUtils.jalaliMonths);
		day = addWheel(1, today.month <= 6 ? 31 : 30, today.day);
		// The last six months have 30 days.
		month.setOnValueChangedListener((picker, oldValue, newValue) -> day.setMaxValue(newValue <= 6 ? 31 : 30));
	}

	private NumberPicker addWheel(int min, int max, int value) {
		NumberPicker wheel = new NumberPicker(getContext());
		wheel.setMinValue(min);
		wheel.setMaxValue(max);
		wheel.setValue(value);
		addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	/**
	 * The chosen Jalali date as "yyyy/mm/dd".
	 */
	public CharSequence getText() {
		return new SimpleDate(year.getValue(), month.getValue(), day.getValue()).toString();
	}
}

package com.mimerex;

/**
 * XML resource ids.
 */
public final class XmlIds {
	/**
	 * Type 0x06, entry zero: 2131099648 equals 0x7F060000.
	 */
	public static final int preferences = 2131099648;
}

/*
 * String constants matched against values read from page JSON.
 */
package com.mimerex.json;

/**
 * Values of the page JSON that the code compares against.
 */
public final class JsonKeys {
	public static final String LEFT = "left";
}

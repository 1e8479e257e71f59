/*
 * A plain holder with public fields, filled by whoever creates a place, such as the search helper.
 */
package com.mimerex.components;

/**
 * The place a list row leads to, handed from one page to the next (a bookmark, a search hit, a
 * last-read row): which row and column to scroll to, and the text range to highlight in it.
 */
public class ListPlace {
	/**
	 * start and end are character offsets; equal values mean no highlight.
	 */
	public int position, column, height, bgColor, textColor, start, end;
	public String linkPageId;
}

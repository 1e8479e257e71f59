/*
 * Holds the rectangle of one dressing part on the artwork, together with the HijabDressView it
 * belongs to; all four numbers stay mutable.
 */
package com.mimerex.components.hijab;

/** Where a part sits on the girl artwork: left, top, width and height in artwork pixels. */
final class ItemBounds {
	final HijabDressView view;
	int left, top, width, height;

	ItemBounds(HijabDressView view, int left, int top, int width, int height) {
		this.view = view;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}
}

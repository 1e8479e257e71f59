/*
 * An immutable record of one part category, set once in the constructor.
 */
package com.mimerex.components.hijab;

/**
 * A category of parts: the assets name1.png to name<count>.png, its menu icon, where it sits and
 * the view that shows it.
 */
final class HijabItem {
	final HijabDressView view;
	final String name;
	final int count;
	final String icon;
	final ItemBounds bounds;
	/**
	 * The id of the view that holds this category's shown part.
	 */
	final int viewId;

	HijabItem(HijabDressView view, String name, int count, String icon, ItemBounds bounds, int viewId) {
		this.view = view;
		this.name = name;
		this.count = count;
		this.icon = icon;
		this.bounds = bounds;
		this.viewId = viewId;
	}
}

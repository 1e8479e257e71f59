/*
 * A plain holder for one gallery picture, filled through the constructor; its fields stay public
 * and writable.
 */
package com.welrivo.UI.widget.view;

/**
 * One picture of a gallery: its title and text (null for none) and the path of its image.
 */
public class PageItem {

	public String title;
	public String text;
	public String imagePath;

	public PageItem(String title, String text, String imagePath) {
		this.title = title;
		this.text = text;
		this.imagePath = imagePath;
	}
}

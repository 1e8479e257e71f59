/*
 * One selection held by SelectionBar. It is identified by the pair of item id and position, and
 * its label is used when the shared text is built.
 */
package com.mimerex.components;

public final class SelectedItem {

	SelectionBar owner;
	
	public int itemId;
	public int position;
	public String label;
	
	public SelectedItem(SelectionBar sb, int position, int itemId, String label) {
		
		owner = sb;
		this.position = position;
		this.itemId = itemId;
		this.label = label;
		
	}
	
}

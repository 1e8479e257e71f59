/*
 * Implemented by SectionAdapter, which pins view type 1.
 */
package com.mimerex.components;

/**
 * The adapter of a PinnedSectionListView: says which view types are headers that stay pinned.
 */
public interface ItemSelectable {
	boolean isItemViewTypePinned(int viewType);
}

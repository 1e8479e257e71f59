/*
 * Orders SelectedItem entries by item id, then by position, so SelectionBar.buildText joins the
 * labels in that order.
 */
package com.mimerex.components;

import java.util.Comparator;

final class SelectedItemComparator implements Comparator {
    
    private SelectionBar owner;
    
    SelectedItemComparator(SelectionBar owner) {
        
        this.owner = owner;
        
    }
    
    @Override
    public final int compare(Object o1, Object o2) {
        
        SelectedItem a = (SelectedItem) o1;
        SelectedItem b = (SelectedItem) o2;
        
        // Never returns 0: two entries with equal id and position compare as 1 in either order.
        // For example, ids 3 and 5 give -1.
        if (a.itemId == b.itemId)
        	return a.position < b.position ? -1 : 1;
        else
        	return a.itemId < b.itemId ? -1 : 1;
        
    }
    
}

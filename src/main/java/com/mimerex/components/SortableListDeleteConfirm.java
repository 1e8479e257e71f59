/*
 * Runs when a delete is confirmed. The clicked view's tag must hold the row index as an Integer.
 * The entry at that index is taken out of the adapter and the items vector, and then passed to
 * SortableList.removeItem.
 */
package com.mimerex.components;

import android.view.View;

import com.welrivo.utils.database.CacheEntry;

final class SortableListDeleteConfirm implements View.OnClickListener {
    
    final SortableListDeleteClick parent;
    private final View view;
    
    SortableListDeleteConfirm(SortableListDeleteClick parent, View view) {
        
        this.parent = parent;
        this.view = view;
        
    }
    
    @Override
    public final void onClick(View v) {
        
        final CacheEntry cacheEntry = parent.list.adapter.getEntry(((Integer) view.getTag()).intValue());
        parent.list.adapter.removeEntry(cacheEntry);
        parent.list.removeItem(cacheEntry);
        
    }
    
}

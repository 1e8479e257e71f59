package com.mimerex.components;

import com.welrivo.UI.widget.listviewdragable.DropListener;
import com.welrivo.utils.database.CacheEntry;

/**
 * Moves an entry after a drag.
 */
final class SortableListDragListener implements DropListener {
    
    private final SortableList list;
    
    SortableListDragListener(SortableList sortableList) {
        
        list = sortableList;
        
    }
    
    @Override
    public final void onDrop(int oldIndex, int newIndex) {
        
        // Dropping in place changes nothing.
        if (oldIndex != newIndex) {
            
            final CacheEntry cacheEntry = list.adapter.getEntry(oldIndex);
            list.adapter.removeEntry(cacheEntry);
            // newIndex applies to the list after removal; e.g. [A,B,C] dragged 0 to 2 becomes
            // [B,C] then [B,C,A].
            list.adapter.insertEntry(cacheEntry, newIndex);
            // Refreshes the stored row indexes after the move.
            list.updateRowIndexes();
            
        }
        
    }
    
}

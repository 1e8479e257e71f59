/*
 * Moves an entry after a drag ends: the entry is taken out at oldIndex and reinserted at newIndex,
 * and then the list renumbers its rows.
 */
package com.mimerex.components;

import com.welrivo.utils.database.CacheEntry;
import com.mobeta.android.dslv.DragSortListView.DropListener;

final class SortableListDragListener implements DropListener {
    
    private final SortableList list;
    
    SortableListDragListener(SortableList sortableList) {
        
        list = sortableList;
        
    }
    
    @Override
    public final void drop(int oldIndex, int newIndex) {
        
        // Dropping on the same index changes nothing. Removal happens first, so newIndex applies
        // to the shortened list: moving 0 to 2 in [A,B,C] gives [B,C,A].
        if (oldIndex != newIndex) {
            
            final CacheEntry cacheEntry = list.adapter.getEntry(oldIndex);
            list.adapter.removeEntry(cacheEntry);
            list.adapter.insertEntry(cacheEntry, newIndex);
            list.updateRowIndexes();
            
        }
        
    }
    
}

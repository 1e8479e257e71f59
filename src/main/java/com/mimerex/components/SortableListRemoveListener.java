/*
 * Handles a row removed by the drag-sort list view. The entry at that index is dropped from the
 * adapter and the items vector, without calling SortableList.removeItem and without asking for
 * confirmation.
 */
package com.mimerex.components;

import com.welrivo.utils.database.CacheEntry;
import com.mobeta.android.dslv.DragSortListView.RemoveListener;

final class SortableListRemoveListener implements RemoveListener {
    
    private final SortableList list;
    
    SortableListRemoveListener(SortableList sortableList) {
        
        list = sortableList;
        
    }
    
    @Override
    public final void remove(int index) {
        
        final CacheEntry cacheEntry = list.adapter.getEntry(index);
        list.adapter.removeEntry(cacheEntry);
        
    } 
    
}

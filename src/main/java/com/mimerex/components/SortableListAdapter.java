/*
 * Adapts the rows of SortableList: counts and items are read from the list's items vector, and
 * rows are drawn through its getRowView. Edits go through removeEntry and insertEntry, which
 * change both the adapter's own storage and that vector so the two stay in the same order. The
 * overridden insert and remove are routed to them as well.
 */
package com.mimerex.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.welrivo.utils.database.CacheEntry;

public final class SortableListAdapter extends ArrayAdapter {
    
    final SortableList list;
    
    public SortableListAdapter(SortableList sortableList, Context context) {
        
        super(context, android.R.layout.simple_list_item_1);
        list = sortableList;
        
    }
    
    public final CacheEntry getEntry(int index) {
        
        // Reads from list.items rather than from the ArrayAdapter's storage, so indexes follow
        // that vector.
        return (CacheEntry) list.items.elementAt(index);
        
    }
    
    public final void removeEntry(CacheEntry cacheEntry) {
        
        super.remove(cacheEntry);
        list.items.remove(cacheEntry);
        
    }
    
    public final void insertEntry(CacheEntry cacheEntry, int index) {
        
        super.insert(cacheEntry, index);
        list.items.insertElementAt(cacheEntry, index);
        
    } 
    
    @Override
    public final int getCount() {
        
        // A null items vector yields zero rows.
        return list.items == null ? 0 : list.items.size();
        
    }
    
    @Override
    public final Object getItem(int index) {
        
        return getEntry(index);
        
    }
    
    @Override
    public final View getView(int index, View v, ViewGroup parent) {
        
        return list.getRowView(index, v);
        
    }
    
    @Override
    public final void insert(Object object, int index) {
        
        insertEntry((CacheEntry) object, index);
        
    }
    
    @Override
    public final void remove(Object object) {
        
        removeEntry((CacheEntry) object);
        
    }
    
}

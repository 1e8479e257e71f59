/*
 * Fills SortableList on the UI thread. It selects the rows through rowFactory into items, adds
 * each row to the adapter and refreshes the adapter. When there are no rows and the list has a
 * non-empty title, it shows that title in a message dialog instead.
 */
package com.mimerex.components;

import com.welrivo.UI.widget.dialog.MessageDialog;
import com.welrivo.utils.database.CacheEntry;

import java.util.Iterator;

final class SortableListLoadedTask implements Runnable {
    
    final SortableListLoader parent;
    
    SortableListLoadedTask(SortableListLoader parent) {
        
        this.parent = parent;
        
    }
    
    @Override
    public final void run() {
        
        parent.list.items = parent.list.rowFactory.select("", "orderIndex");
        
        if (parent.list.items != null && parent.list.items.size() > 0) {
            
            // The plain ArrayAdapter add is used because items already holds the rows, so only the
            // adapter's own storage needs filling.
            for (final Iterator iterator = parent.list.items.iterator(); iterator.hasNext(); parent.list.adapter.add((CacheEntry) iterator.next()))
                ;
        
            parent.list.adapter.notifyDataSetChanged();
            
        } else if (parent.list.title != null && parent.list.title.length() > 0)
            (new MessageDialog(parent.list.page, parent.list.title, "", null)).show();
        
    }
    
}

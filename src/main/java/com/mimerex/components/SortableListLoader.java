/*
 * Runnable that only moves the work to the page's UI thread by posting SortableListLoadedTask
 * there.
 */
package com.mimerex.components;

final class SortableListLoader implements Runnable {
    
    final SortableList list;
    
    SortableListLoader(SortableList sortableList) {
        
        list = sortableList;
        
    }
    
    @Override
    public final void run() {
        
        list.page.runOnUiThread(new SortableListLoadedTask(this));
        
    }
    
}

/*
 * Delete button handler for a SortableList row. It asks for confirmation in a dialog and passes
 * the clicked view to SortableListDeleteConfirm, which reads the row index from the view's tag.
 */
package com.mimerex.components;

import android.view.View;

import com.mimerex.StringIds;

final class SortableListDeleteClick implements View.OnClickListener {

    final SortableList list;
    
    SortableListDeleteClick(SortableList sortableList) {
       
        list = sortableList;
        
    }
    
    @Override
    public final void onClick(View v) {

        final View view = v;
        
         list.page.showConfirmDialog(
               list.page.getString(StringIds.confirm_delete),
       		list.page.getString(StringIds.app_name),
               new SortableListDeleteConfirm(this, view));
        
    }

}

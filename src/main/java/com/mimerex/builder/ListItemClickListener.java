package com.mimerex.builder;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.mimerex.components.ListPlace;

/**
 * list items click listener for each item of list
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * menu instance for initial binding
     */
    final LayoutBuilder menu;

    /**
     * constructor to make an instance reference
     * @param menu menu instance reference
     */
    ListItemClickListener(LayoutBuilder menu){
        this.menu = menu;
    }

    /**
     * this method call by event of user touch on list items
     * @param adapterView adapter instance
     * @param view view instance
     * @param i item index
     * @param l id
     */
@Override
public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // Every row's tag must be a ListPlace, or the cast fails. The position and id are not
    // used.
    ListPlace tag = (ListPlace) view.getTag();
    PageFragment page=new PageFragment(tag.linkPageId, menu.firstPage);
    // The tag goes to the new page before it is shown.
    page.setPlace(tag);
    menu.firstPage.showFragment((Fragment) page);
}
}

package com.mimerex.builder;

import android.content.Context;
import android.widget.LinearLayout;

/**
 *
 * view of a menu row
 */
class MenuItemView extends LinearLayout {

    /**
     * menu reference
     */
    final LayoutBuilder menu;

    /**
     * title of menu item(if available)
     */
    public String title;

    /**
     * summary of menu item(if available)
     */
    public String summary;

    /**
     * target link of menu item
     */
    public String link;

    /**
     * create an instance then save the reference of context
     *
     * @param menu menu reference
     * @param context context reference
     */
    public MenuItemView(LayoutBuilder menu, Context context) {
        // The title, summary and link fields are public and stay null until a caller sets them,
        // because nothing here assigns them.
        super(context);
        this.menu=menu;
    }
}

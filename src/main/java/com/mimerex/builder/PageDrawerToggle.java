package com.mimerex.builder;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;

/**
 * Defines how to react to completed drawer open/close events.
 */
final class PageDrawerToggle extends android.support.v4.app.ActionBarDrawerToggle {

    /**
     * current instance reference
     */
    final PageFragment page;

    /**
     * constructor to fill parameters and instance reference
     *
     * @param fragment current instance reference
     * @param activity the page's activity
     * @param drawerLayout the page's drawer
     * @param drawerImageRes the drawer icon
     * @param openDescriptionRes the "open drawer" description
     * @param closeDescriptionRes the "close drawer" description
     */
    PageDrawerToggle(PageFragment fragment, Activity activity, DrawerLayout drawerLayout,
                     int drawerImageRes, int openDescriptionRes, int closeDescriptionRes) {
        // The activity, the drawer and the three ints pass to the superclass unchanged, in the
        // same order.
        super(activity, drawerLayout, drawerImageRes, openDescriptionRes, closeDescriptionRes);
        this.page = fragment;
    }

    /**
     * method to handle open event
     */
    @Override
    public final void onDrawerOpened(android.view.View drawerView) {
        // Only this pair of overrides writes the page's drawerOpen flag here: this one sets it to
        // true and onDrawerClosed sets it to false.
        page.drawerOpen = true;
    }

    /**
     * method to handle close event
     */
    @Override
    public final void onDrawerClosed(android.view.View drawerView) {
        page.drawerOpen = false;
    }
}

package com.mimerex.builder;

import android.view.View;

/**
 * listener for reload items
 */
final class ReloadClickListener implements View.OnClickListener {

    /**
     * builder instance
     */
    final LayoutBuilder menu;

    /**
     * make an instance
     * @param menu menu reference
     */
    ReloadClickListener(LayoutBuilder menu){
        this.menu = menu;
    }

    /**
     * shows the boxing menu of the page state
     *
     * @param view current view that click event happen on it
     */
    @Override
    public final void onClick(View view) {
        // The clicked view is ignored; only the builder's page state decides what is shown.
        menu.pageState.showBoxingMenu();
    }
}

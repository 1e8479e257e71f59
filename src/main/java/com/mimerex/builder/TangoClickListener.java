package com.mimerex.builder;

import android.content.Intent;
import android.view.View;

/**
 * <p/>
 * listener for on tango click
 */
final class TangoClickListener implements View.OnClickListener {

    /**
     * menu reference
     */
    final LayoutBuilder menu;

    /**
     * make an instance
     *
     * @param menu menu reference
     */
    TangoClickListener(LayoutBuilder menu){
        // The launch fails, and the message below is shown, when the package named in the code is
        // not installed.
        this.menu=menu;
    }


    /**
     * run on each click which is on a Tango item
     *
     * @param view view item
     */
    @Override
    public final void onClick(View view) {
        try {
            // A package that is missing or has no launcher gives a null intent, and the failure is
            // caught below; any other start error gets the same message.
            Intent i = menu.firstPage.getPackageManager().getLaunchIntentForPackage("com.sgiggle.production");
            menu.firstPage.startActivity(i);
        } catch (Exception e) {
            menu.firstPage.showMessage("Tango not exists");
        }
    }
}

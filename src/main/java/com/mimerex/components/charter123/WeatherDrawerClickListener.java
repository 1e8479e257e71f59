/*
 * A tap toggles the drawer through the weather fragment's page manager controller.
 */
package com.mimerex.components.charter123;

import android.view.View;

/**
 * Toggles the page's drawer when the slide-show (menu) button is pressed.
 */
final class WeatherDrawerClickListener implements View.OnClickListener {
    final WeatherFragment fragment;

    WeatherDrawerClickListener(WeatherFragment weatherFragment) {
        fragment = weatherFragment;
    }

    @Override
    public final void onClick(View view) {
        // The controller comes from the page manager each time it is needed.
        fragment.pageManager.getController().toggleDrawer();
    }
}

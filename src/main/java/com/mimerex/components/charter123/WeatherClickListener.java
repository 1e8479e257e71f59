package com.mimerex.components.charter123;

import android.view.View;

/**
 * Opens the controller's slide show when the slide-show button is pressed.
 */
final class WeatherClickListener implements View.OnClickListener {
    final WeatherFragment fragment;

    WeatherClickListener(WeatherFragment weatherFragment) {
        fragment = weatherFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.pageManager.getController().showSlideShow();
    }
}

/*
 * Click handler that calls searchWeather on the YWeather it was built with.
 */
package com.mimerex.components;

import android.view.View;

final class WeatherClickListener implements View.OnClickListener {
    
    final YWeather weather;
    
    WeatherClickListener(YWeather yWeather) {
        
        weather = yWeather;
        
    }
    
    @Override
    public final void onClick(View v) {
       
        weather.searchWeather();
        
    }
    
}

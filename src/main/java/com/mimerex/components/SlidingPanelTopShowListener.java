/*
 * Ends the top panel's slide-in. It clears the animating flag and makes the panel VISIBLE after
 * showPanels has re-added it to the container, so a later showPanels call finds it shown.
 */
package com.mimerex.components;

import android.view.View;
import android.view.animation.Animation;

final class SlidingPanelTopShowListener implements Animation.AnimationListener {
    
    final SlidingPanel panel;
    
    SlidingPanelTopShowListener(SlidingPanel slidingPanel) {
        
        panel = slidingPanel;
        
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {
        
        
    }
    
    @Override
    public final void onAnimationEnd(Animation animation) {
        
    	panel.animating = false;
        panel.topPanel.setVisibility(View.VISIBLE);
        
    }
    
    @Override
    public final void onAnimationRepeat(Animation animation) {
        
        
    }

}

/*
 * Ends the bottom panel's slide-out. It clears the shared animating flag so the next show or hide
 * can start, and sets the bottom panel to GONE so it stays hidden after the animation.
 */
package com.mimerex.components;

import android.view.View;
import android.view.animation.Animation;

final class SlidingPanelBottomHideListener implements Animation.AnimationListener {
    
    final SlidingPanel panel;
    
    SlidingPanelBottomHideListener(SlidingPanel slidingPanel) {
        
        panel = slidingPanel;
        
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {
        
        
    }
    
    @Override
    public final void onAnimationEnd(Animation animation) {
    	
        panel.animating = false;
        panel.bottomPanel.setVisibility(View.GONE);
        
    }
    
    @Override
    public final void onAnimationRepeat(Animation animation) {
        
        
    }
    
}

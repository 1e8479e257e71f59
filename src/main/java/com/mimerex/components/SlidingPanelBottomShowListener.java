/*
 * Ends the bottom panel's slide-in. It clears the shared animating flag so another hide or show
 * may start, and makes the panel VISIBLE so a later showPanels call finds it shown.
 */
package com.mimerex.components;

import android.view.View;
import android.view.animation.Animation;

final class SlidingPanelBottomShowListener implements Animation.AnimationListener {
    
    final SlidingPanel panel;
    
    SlidingPanelBottomShowListener(SlidingPanel slidingPanel) {
        
        panel = slidingPanel;
        
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {
        
        
    }
    
    @Override
    public final void onAnimationEnd(Animation animation) {
    	
        panel.animating = false;
        panel.bottomPanel.setVisibility(View.VISIBLE);
        
    }
    
    @Override
    public final void onAnimationRepeat(Animation animation) {
    	
        
    }

}

/*
 * Ends the top panel's slide-out. It clears the animating flag, sets the panel to GONE and
 * detaches it from its container, and showPanels re-adds it to that container before sliding it in
 * again.
 */
package com.mimerex.components;

import android.view.View;
import android.view.animation.Animation;

final class SlidingPanelTopHideListener implements Animation.AnimationListener {
    
    final SlidingPanel panel;
    
    SlidingPanelTopHideListener(SlidingPanel slidingPanel) {
        
        panel = slidingPanel;
        
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {
        
        
    }
    
    @Override
    public final void onAnimationEnd(Animation animation) {
    	
        panel.animating = false;
        panel.topPanel.setVisibility(View.GONE);
       	panel.container.removeView(panel.topPanel);
        
    }
    
    @Override
    public final void onAnimationRepeat(Animation animation) {
        
        
    }

}

/*
 * Slides a top and a bottom panel out of view while content scrolls. While active, scrolling up by
 * more than 10 hides them and scrolling down by more than 10 shows them. A Timer also hides them 4
 * seconds after construction and after each show. A panel takes part only when its tag is the
 * string "true". The animating flag is set when the top slide starts and cleared by the animation
 * listeners, and while it is set no new hide or show can begin.
 */
package com.mimerex.components;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welrivo.UI.widget.view.ScrollListener;
import com.mimerex.AnimationIds;

import java.util.Timer;

public final class SlidingPanel implements ScrollListener {

    LinearLayout topPanel;
    LinearLayout bottomPanel;
    private LinearLayout leftPanel;
    private LinearLayout rightPanel;
    /**
     * Cleared only by disable; after that, scrolls and the timer leave the panels alone, but
     * direct calls to hidePanels and showPanels still act.
     */
    boolean active = true;
    RelativeLayout container;
    private Timer timer;
    Activity activity;
    boolean animating;

    public SlidingPanel(Activity chapterViewActivity, LinearLayout topPanel,
            LinearLayout bottomPanel, LinearLayout leftPanel,
            LinearLayout rightPanel) {

        this.activity = chapterViewActivity;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        // Kept because the top hide listener detaches the top panel and showPanels re-adds it
        // here, so topPanel must start inside a RelativeLayout.
        this.container = (RelativeLayout)topPanel.getParent();
        
        scheduleTimer();

    }
    
    private void scheduleTimer() {
        
        timer = new Timer();
        
        // One-shot task that fires after 4000 ms and posts the hide to the UI thread.
        timer.schedule(new SlidingPanelTimerTask(this), 4000L);
        
    }
    
    /**
     * A null tag, or any string other than "true", leaves the top panel unmanaged.
     */
    private boolean hasTopTag() {
    	
        if (topPanel.getTag() == null)
        	return false;
        
        final String s = (String)topPanel.getTag();
        return s != null && s.compareTo("true") == 0;
        
    }

    private boolean hasBottomTag() {
    	
        if (bottomPanel.getTag() == null)
        	return false;
        
        final String s = (String)bottomPanel.getTag();
        return s != null && s.compareTo("true") == 0;
        
    }
    
    public final void disable() {

        active = false;
        
    }

    @Override
    public final void onScrollDown(int distance) {
        
        if (distance > 10 && active)
            showPanels(activity);
        
    }

    @Override
    public final void onScrollUp(int distance) {

        if (distance > 10 && active)
            hidePanels(activity);
        
    }
    
    public final void hidePanels(Context ctx) {
    	
        final boolean topHidden = hasTopTag();
        final boolean bottomHidden = hasBottomTag();
        
        if (!topHidden && !bottomHidden)
        	return;
        
        // Visibility 8 is View.GONE, which means the top panel is already hidden.
        if (topPanel.getVisibility() == 8 || animating)
        	return;
        
        if (topHidden) {
        	animating = true;
	        final Animation topAnimation = AnimationUtils.loadAnimation(ctx, AnimationIds.slide_out_up);
	        topAnimation.setAnimationListener(new SlidingPanelTopHideListener(this));
	        topPanel.startAnimation(topAnimation);
        }
        
        if (bottomHidden) {
	        final Animation bottomAnimation = AnimationUtils.loadAnimation(ctx, AnimationIds.slide_out_down);
	        bottomAnimation.setAnimationListener(new SlidingPanelBottomHideListener(this));
	        bottomPanel.startAnimation(bottomAnimation);
        }
        
    }

    public final void showPanels(Context ctx) {
    	
        final boolean topHidden = hasTopTag();
        final boolean bottomHidden = hasBottomTag();
        
        if (!topHidden && !bottomHidden)
        	return;
        
        // Visibility 0 is View.VISIBLE; nothing is done when both panels already show or a slide
        // is running.
        if (topPanel.getVisibility() == 0 && bottomPanel.getVisibility() == 0 || animating == true)
            return;
        
        if (topHidden) {
        	
	        // Re-attached first, because the top hide listener removed it from the container.
	        container.addView(topPanel);
	        animating = true;
	        final Animation topAnimation = AnimationUtils.loadAnimation(ctx, AnimationIds.slide_up_in);
	        topAnimation.setAnimationListener(new SlidingPanelTopShowListener(this));
	        topPanel.startAnimation(topAnimation);
	        
        }
        
        if (bottomHidden) {
        	
	        final Animation bottomAnimation = AnimationUtils.loadAnimation(ctx, AnimationIds.slide_down_in);
	        bottomAnimation.setAnimationListener(new SlidingPanelBottomShowListener(this));
	        bottomPanel.startAnimation(bottomAnimation);

        }
        
        // The old Timer is cancelled and a new one started, giving a fresh 4 seconds after every
        // show.
        timer.cancel(); scheduleTimer();

    }

}

/*
 * Ends a bottom slide-out started by ScrollToggleListener.hideLayouts: it clears the shared
 * animating flag and sets the bottom layout GONE, so the next hide skips it and showLayouts can
 * slide it back.
 */
package com.mimerex.components;

import android.view.animation.Animation;
import android.widget.LinearLayout;

final class BottomSlideOutListener implements Animation.AnimationListener {
	private final ScrollToggleListener owner;

	BottomSlideOutListener(ScrollToggleListener scrollToggleListener) {
		owner=scrollToggleListener;
	}

	@Override
	public final void onAnimationEnd(Animation animation) { //Exiting from screen
		owner.animating = false;
		owner.bottomLayout.setVisibility(LinearLayout.GONE);
	} 

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}

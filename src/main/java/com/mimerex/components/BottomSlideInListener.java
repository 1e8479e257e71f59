/*
 * Ends a bottom slide-in started by ScrollToggleListener.showLayouts: it clears the owner's shared
 * animating flag, so later show or hide calls are no longer ignored, and sets the bottom layout
 * VISIBLE.
 */
package com.mimerex.components;

import android.view.animation.Animation;
import android.widget.LinearLayout;

final class BottomSlideInListener implements Animation.AnimationListener {
	private final ScrollToggleListener owner;

	BottomSlideInListener(ScrollToggleListener scrollToggleListener) {
		owner=scrollToggleListener;
	}

	@Override
	public final void onAnimationEnd(Animation animation) { //Going into screen
		owner.animating = false;
		owner.bottomLayout.setVisibility(LinearLayout.VISIBLE);
	} 

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}

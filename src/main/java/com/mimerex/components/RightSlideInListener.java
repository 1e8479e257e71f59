/*
 * Ends a right slide-in started by ScrollToggleListener.showLayouts: it clears the shared
 * animating flag, so later show or hide calls are no longer ignored, and sets the right layout
 * VISIBLE.
 */
package com.mimerex.components;

import android.view.animation.Animation;
import android.widget.LinearLayout;

final class RightSlideInListener implements Animation.AnimationListener {
	private final ScrollToggleListener owner;

	RightSlideInListener(ScrollToggleListener scrollToggleListener) {
		owner=scrollToggleListener;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.animating = false;
		owner.rightLayout
		.setVisibility(LinearLayout.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}

}

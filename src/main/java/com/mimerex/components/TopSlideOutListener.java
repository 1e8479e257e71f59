/*
 * Ends a top slide-out started by ScrollToggleListener.hideLayouts: it clears the shared animating
 * flag, sets the top layout GONE and detaches it from its parent, and showLayouts re-adds it
 * before sliding it back.
 */
package com.mimerex.components;

import android.view.animation.Animation;
import android.widget.LinearLayout;

final class TopSlideOutListener implements Animation.AnimationListener {
	private final ScrollToggleListener owner;

	TopSlideOutListener(ScrollToggleListener scrollToggleListener) {
		this.owner=scrollToggleListener;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.animating = false;
		owner.topLayout.setVisibility(LinearLayout.GONE);
		owner.parentLayout.removeView(owner.topLayout);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}

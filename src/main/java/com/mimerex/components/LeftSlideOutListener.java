/*
 * Ends a left slide-out started by ScrollToggleListener.hideLayouts: it clears the shared
 * animating flag and sets the left layout GONE, so the next hide skips it.
 */
package com.mimerex.components;

import android.view.animation.Animation;
import android.widget.LinearLayout;

final class LeftSlideOutListener implements Animation.AnimationListener {
	private final ScrollToggleListener owner;

	LeftSlideOutListener(ScrollToggleListener scrollToggleListener) {
		owner=scrollToggleListener;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.animating = false;
		owner.leftLayout.setVisibility(LinearLayout.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}

/*
 * Runs once the overlay animation ends: the overlay leaves the page's main layout and the button's
 * click lock is released.
 */
package com.mimerex.components;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the bookmark added or removed animation: takes the overlay away and lets the button be
 * clicked again.
 */
final class AddAnimationListener implements Animation.AnimationListener {
	final FavoriteAddButton button;
	private final View overlay;

	AddAnimationListener(FavoriteAddButton button, View overlay) {
		this.button = button;
		this.overlay = overlay;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		button.page.getMainLayout().removeView(overlay);
		// Until this runs, clickLocked stays set and taps on the button are held off.
		button.clickLocked = false;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

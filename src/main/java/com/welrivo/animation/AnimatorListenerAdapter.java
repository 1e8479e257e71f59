/*
 * Gives empty implementations of all four AnimatorListener callbacks; start and cancel are final,
 * so subclasses can override only repeat and end.
 */
package com.welrivo.animation;

public abstract class AnimatorListenerAdapter implements AnimatorListener {
	
	@Override
	public final void onAnimationStart(Animator animation) {

	}
	
	@Override
	public void onAnimationRepeat(Animator animation) {

	}
	
	@Override
	public void onAnimationEnd(Animator animation) {

	}
	
	@Override
	public final void onAnimationCancel(Animator animation) {

	}
}

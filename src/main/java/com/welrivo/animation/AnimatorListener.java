package com.welrivo.animation;

/**
 * Lifecycle callbacks of an Animator. Implement all four, or extend AnimatorListenerAdapter, whose
 * start and cancel cannot be overridden.
 */
public interface AnimatorListener {

	/**
	 * On animation start.
	 *
	 * @param animation the animation
	 */
	public void onAnimationStart(Animator animation);
	
	/**
	 * On animation repeat.
	 *
	 * @param animation the animation
	 */
	public void onAnimationRepeat(Animator animation);
	
	/**
	 * On animation end.
	 *
	 * @param animation the animation
	 */
	public void onAnimationEnd(Animator animation);
	
	/**
	 * On animation cancel.
	 *
	 * @param animation the animation
	 */
	public void onAnimationCancel(Animator animation);
	
}

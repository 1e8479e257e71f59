package com.welrivo.animation;

/**
 * Receives the AnimationCore itself, not an Animator as AnimatorListener does.
 */
public interface AnimatorUpdateListener {
	/**
	 * On animation update.
	 *
	 * @param anim the animation
	 */
	void onAnimationUpdate(AnimationCore anim);
}

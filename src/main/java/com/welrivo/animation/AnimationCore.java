/*
 * Per-thread bookkeeping for animations. Five ThreadLocal lists keep each thread's animations
 * apart. startAnimation puts an animation on the active list, isDone times the start delay from
 * the first time it is checked, and endAnimation takes the animation off the active, pending and
 * delayed lists and resets its delay clock.
 */
package com.welrivo.animation;

import java.util.ArrayList;

/**
 * The animation that the per-thread AnimationHandler moves through the lists: pending, then
 * delayed while its start delay lasts, then active until done, then ending. It has no duration:
 * its first frame is its last.
 */
public class AnimationCore extends Animator {

	/**
	 * Each thread gets its own empty lists, so animations started on one thread are never seen by
	 * another.
	 */
	static final ThreadLocal<ArrayList<AnimationCore>> activeAnimations = new AnimationList();
	static final ThreadLocal<ArrayList<AnimationCore>> pendingAnimations = new AnimationList();
	static final ThreadLocal<ArrayList<AnimationCore>> delayedAnimations = new AnimationList();
	static final ThreadLocal<ArrayList<AnimationCore>> readyAnimations = new AnimationList();
	static final ThreadLocal<ArrayList<AnimationCore>> endingAnimations = new AnimationList();

	/** An empty list for each thread. */
	private static final class AnimationList extends ThreadLocal<ArrayList<AnimationCore>> {
		@Override
		protected ArrayList<AnimationCore> initialValue() {
			return new ArrayList<AnimationCore>();
		}
	}

	/** Milliseconds between frames. */
	static long frameDelay = 10;
	long startDelay;
	/**
	 * -1 means the delay clock has not started. endAnimation resets it so a restarted animation
	 * waits its full delay again.
	 */
	private long delayStartTime = -1;

	/** Begins the first frame now. */
	void startAnimation() {
		activeAnimations.get().add(this);
	}

	/** Whether the start delay has passed, counted from the first call. */
	static boolean isDone(AnimationCore animation, long now) {
		if (animation.delayStartTime < 0)
			animation.delayStartTime = now;
		// For example, with startDelay 300 and a first check at 1000, this returns true from 1300
		// on.
		return now - animation.delayStartTime >= animation.startDelay;
	}

	/** Nothing to mark: startAnimation has begun it. */
	static void recycle(AnimationCore animation) {
	}

	/** Moves to the frame at time now; true when the last one is reached. */
	boolean animationFrame(long now) {
		return true;
	}

	void endAnimation() {
		activeAnimations.get().remove(this);
		pendingAnimations.get().remove(this);
		delayedAnimations.get().remove(this);
		delayStartTime = -1;
	}
}

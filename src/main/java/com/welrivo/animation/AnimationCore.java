package com.welrivo.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * Runs an animated fraction from 0 to 1 over its duration, on the thread that started it. The
 * per-thread AnimationHandler moves it through the lists: pending, then delayed while its start
 * delay lasts, then active until done, then ending.
 */
public class AnimationCore extends Animator {

	static final ThreadLocal<ArrayList<AnimationCore>> activeAnimations = ThreadLocal.withInitial(ArrayList::new);
	static final ThreadLocal<ArrayList<AnimationCore>> pendingAnimations = ThreadLocal.withInitial(ArrayList::new);
	static final ThreadLocal<ArrayList<AnimationCore>> delayedAnimations = ThreadLocal.withInitial(ArrayList::new);
	static final ThreadLocal<ArrayList<AnimationCore>> readyAnimations = ThreadLocal.withInitial(ArrayList::new);
	static final ThreadLocal<ArrayList<AnimationCore>> endingAnimations = ThreadLocal.withInitial(ArrayList::new);
	private static final ThreadLocal<AnimationHandler> handler = ThreadLocal.withInitial(() -> new AnimationHandler((byte) 0));

	/** Milliseconds between frames. */
	static long frameDelay = 10;
	long startDelay;
	private long duration = 300;
	private Interpolator interpolator = new AccelerateDecelerateInterpolator();
	/** How often it plays again after the first time; -1 for ever. */
	private int repeatCount;
	private int iteration;
	private long startTime;
	private long delayStartTime = -1;
	private boolean running;
	private float fraction;
	private ArrayList<AnimatorUpdateListener> updateListeners = new ArrayList<AnimatorUpdateListener>();

	@Override
	public void start() {
		iteration = 0;
		pendingAnimations.get().add(this);
		handler.get().sendEmptyMessage(0);
	}

	/** Begins the first frame now. */
	void startAnimation() {
		startTime = AnimationUtils.currentAnimationTimeMillis();
		running = true;
		activeAnimations.get().add(this);
		for (AnimatorListener listener : listeners)
			listener.onAnimationStart(this);
	}

	/** Whether the start delay has passed, counted from the first call. */
	static boolean isDone(AnimationCore animation, long now) {
		if (animation.delayStartTime < 0)
			animation.delayStartTime = now;
		return now - animation.delayStartTime >= animation.startDelay;
	}

	/** Marks an animation started after its delay as running. */
	static void recycle(AnimationCore animation) {
		animation.running = true;
	}

	/** Moves to the frame at time now; true when the last one is reached. */
	boolean animationFrame(long now) {
		float played = duration > 0 ? (float) (now - startTime) / duration : 1f;
		boolean done = false;
		if (played >= 1f) {
			if (repeatCount == -1 || iteration < repeatCount) {
				iteration += (int) played;
				startTime += duration * (int) played;
				played %= 1f;
				for (AnimatorListener listener : listeners)
					listener.onAnimationRepeat(this);
			} else {
				played = 1f;
				done = true;
			}
		}
		animateValue(played);
		return done;
	}

	private void animateValue(float played) {
		fraction = interpolator.getInterpolation(played);
		for (AnimatorUpdateListener listener : updateListeners)
			listener.onAnimationUpdate(this);
	}

	void endAnimation() {
		activeAnimations.get().remove(this);
		pendingAnimations.get().remove(this);
		delayedAnimations.get().remove(this);
		running = false;
		delayStartTime = -1;
		// A copy, since listeners often remove themselves when told of the end.
		for (AnimatorListener listener : new ArrayList<AnimatorListener>(listeners))
			listener.onAnimationEnd(this);
	}

	@Override
	public void cancel() {
		for (AnimatorListener listener : listeners)
			listener.onAnimationCancel(this);
		endAnimation();
	}

	@Override
	public void end() {
		if (!activeAnimations.get().contains(this))
			startAnimation();
		animateValue(1f);
		endAnimation();
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public AnimationCore setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	@Override
	public void setStartDelay(long startDelay) {
		this.startDelay = startDelay;
	}

	@Override
	public long getStartDelay() {
		return startDelay;
	}

	@Override
	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}

	/** The interpolated fraction of the current frame, 0 to 1. */
	public float getAnimatedFraction() {
		return fraction;
	}

	public void addUpdateListener(AnimatorUpdateListener listener) {
		updateListeners.add(listener);
	}

	@Override
	public AnimationCore clone() {
		AnimationCore copy = (AnimationCore) super.clone();
		copy.updateListeners = new ArrayList<AnimatorUpdateListener>(updateListeners);
		copy.running = false;
		copy.delayStartTime = -1;
		return copy;
	}
}

package com.welrivo.animation;

import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * Base of the animations: their lifecycle and the listeners told about it.
 */
public abstract class Animator implements Cloneable {

	ArrayList<AnimatorListener> listeners = new ArrayList<AnimatorListener>();

	public abstract void start();

	public abstract void cancel();

	/** Jumps to the end value and ends. */
	public abstract void end();

	public abstract boolean isRunning();

	public abstract Animator setDuration(long duration);

	public abstract void setStartDelay(long startDelay);

	public abstract long getStartDelay();

	public abstract void setInterpolator(Interpolator interpolator);

	public void addListener(AnimatorListener listener) {
		listeners.add(listener);
	}

	public void removeListener(AnimatorListener listener) {
		listeners.remove(listener);
	}

	public ArrayList<AnimatorListener> getListeners() {
		return listeners;
	}

	/** The copy has the same settings and listeners and is not running. */
	@Override
	public Animator clone() {
		try {
			Animator copy = (Animator) super.clone();
			copy.listeners = new ArrayList<AnimatorListener>(listeners);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}

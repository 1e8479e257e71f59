/*
 * Drives every running animation from one message loop on this handler's thread. Message 0 moves
 * the animations in AnimationCore's pending list either straight into start or into the delayed
 * list; message 1 is a plain frame tick. Each handled message then starts the delayed animations
 * that are due, advances the active ones by one frame, ends those that finished, and posts the
 * next tick while any active or delayed animation remains.
 */
package com.welrivo.animation;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

final class AnimationHandler extends Handler {

	private AnimationHandler() {
		
	}

	AnimationHandler(byte token) {
		this();
	}

	@Override
	public final void handleMessage(Message msg) {
		ArrayList<AnimationCore> activeAnimations = AnimationCore.activeAnimations.get();
		ArrayList<AnimationCore> delayedAnimations = AnimationCore.delayedAnimations.get();
		ArrayList<AnimationCore> readyAnimations = AnimationCore.readyAnimations.get();
		ArrayList<AnimationCore> endingAnimations = AnimationCore.endingAnimations.get();

		boolean scheduleFrame;
		switch (msg.what) {
		case 0:
			scheduleFrame = true;
			ArrayList<AnimationCore> pendingAnimations = AnimationCore.pendingAnimations.get();
			// Active or delayed animations mean a tick loop is already running, so a start message
			// schedules a tick only when both lists were empty.
			if (activeAnimations.size() > 0
					|| delayedAnimations.size() > 0)
				scheduleFrame = false;
			while (pendingAnimations.size() > 0) {
				// Working on a copy and clearing the list first means that anything added to the
				// pending list during the pass is picked up by the outer loop.
				ArrayList<AnimationCore> pendingCopy = (ArrayList<AnimationCore>) pendingAnimations
						.clone();
				pendingAnimations.clear();
				int pendingCount = pendingCopy.size();
				for (int j = 0; j < pendingCount; j++) {
					AnimationCore animation = pendingCopy.get(j);
					if (animation.startDelay == 0L) {
						animation.startAnimation();
					} else {
						delayedAnimations.add(animation);
					}
				}

			}
			break;

		case 1:
			scheduleFrame = true;
			break;

		default:
			return;
		}
		long currentAnimationTimeMillis = AnimationUtils
				.currentAnimationTimeMillis();
		// Due animations are first collected into readyAnimations and only then removed from
		// delayedAnimations, so that list is not changed while it is scanned.
		int delayedCount = delayedAnimations.size();
		for (int i = 0; i < delayedCount; i++) {
			AnimationCore animation = delayedAnimations.get(i);
			if (AnimationCore.isDone(animation, currentAnimationTimeMillis)) {
				readyAnimations.add(animation);
			}
		}

		int readyCount = readyAnimations.size();
		if (readyCount > 0) {
			for (int i = 0; i < readyCount; i++) {
				AnimationCore animation = readyAnimations.get(i);
				animation.startAnimation();
				AnimationCore.recycle(animation);
				delayedAnimations.remove(animation);
			}
			readyAnimations.clear();
		}
		int activeCount = activeAnimations.size();
		int k = 0;
		while (k < activeCount) {
			AnimationCore animation = activeAnimations.get(k);
			if (animation.animationFrame(currentAnimationTimeMillis)) {
				endingAnimations.add(animation);
			}
			// If animationFrame removed this animation from the active list, the next one shifted
			// into index k. So k stays, activeCount shrinks, and the animation is not ended a second time.
			if (activeAnimations.size() == activeCount) {
				k++;
				continue;
			}
			activeCount--;
			endingAnimations.remove(animation);
		}

		if (endingAnimations.size() > 0) {
			for (int i = 0; i < endingAnimations.size(); i++) {
				AnimationCore animation = endingAnimations.get(i);
				animation.endAnimation();
			}
			endingAnimations.clear();
		}
		// The next tick lands frameDelay after this frame began: with a frameDelay of 10 ms and 3
		// ms spent here the delay is 7 ms, and an overrun gives 0.
		if (scheduleFrame) {
			if (!activeAnimations.isEmpty()
					|| !delayedAnimations.isEmpty())
				sendEmptyMessageDelayed(1,
						Math.max(0L,
								AnimationCore.frameDelay
										- (AnimationUtils
												.currentAnimationTimeMillis() - currentAnimationTimeMillis)));
		}
	}
}

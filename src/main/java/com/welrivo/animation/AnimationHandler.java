package com.welrivo.animation;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

/**
 * Drives all animations. Message 0 starts pending animations, message 1 is a frame tick, and any
 * other code is ignored.
 */
final class AnimationHandler extends Handler {

	private AnimationHandler() {
		
	}

	AnimationHandler(byte token) {
		this();
	}

	@Override
	public final void handleMessage(Message handleMesssage) {
		ArrayList whichAnimationArrayToCheck = (ArrayList) AnimationCore.activeAnimations.get();
		ArrayList animationsToUpdateAnimationArray = (ArrayList) AnimationCore.delayedAnimations.get();
		ArrayList finishedAnimationsToRemove = (ArrayList) AnimationCore.readyAnimations.get();
		ArrayList animationsToProcessArray = (ArrayList) AnimationCore.endingAnimations.get();

		boolean flag;
		switch (handleMesssage.what) {
		case 0:
			flag = true;
			ArrayList animationsArray = (ArrayList) AnimationCore.pendingAnimations.get();
			// A frame loop already exists when active or delayed animations are present, so this
			// pass does not schedule another.
			if (whichAnimationArrayToCheck.size() > 0
					|| animationsToUpdateAnimationArray.size() > 0)
				flag = false;
			while (animationsArray.size() > 0) {
				// startAnimation may add new pending animations. Working on a clone and clearing
				// first lets those run on the next loop pass.
				ArrayList<AnimationCore> animationArrayClone = (ArrayList) animationsArray
						.clone();
				animationsArray.clear();
				int animationArrayCloneSize = animationArrayClone.size();
				for (int j = 0; j < animationArrayCloneSize; j++) {
					AnimationCore animation = animationArrayClone.get(j);
					if (animation.startDelay == 0L) {
						animation.startAnimation();
					} else {
						animationsToUpdateAnimationArray.add(animation);
					}
				}

			}
			break;

		case 1:
			flag = true;
			break;

		default:
			return;
		}
		long currentAnimationTimeMillis = AnimationUtils
				.currentAnimationTimeMillis();
		int animationsToUpdateAnimationArraySize = animationsToUpdateAnimationArray
				.size();
		for (int i = 0; i < animationsToUpdateAnimationArraySize; i++) {
			AnimationCore animation = (AnimationCore) animationsToUpdateAnimationArray
					.get(i);
			// Ready animations are collected first so the delayed list is not changed while it is
			// being walked.
			if (AnimationCore.isDone(animation, currentAnimationTimeMillis)) {
				finishedAnimationsToRemove.add(animation);
			}
		}

		int finishedAnimationsToRemoveSize = finishedAnimationsToRemove.size();
		if (finishedAnimationsToRemoveSize > 0) {
			for (int i = 0; i < finishedAnimationsToRemoveSize; i++) {
				AnimationCore animation = (AnimationCore) finishedAnimationsToRemove
						.get(i);
				animation.startAnimation();
				AnimationCore.recycle(animation);
				animationsToUpdateAnimationArray.remove(animation);
			}
			finishedAnimationsToRemove.clear();
		}
		int j = whichAnimationArrayToCheck.size();
		int k = 0;
		while (k < j) {
			AnimationCore animation = (AnimationCore) whichAnimationArrayToCheck
					.get(k);
			if (animation.animationFrame(currentAnimationTimeMillis)) {
				animationsToProcessArray.add(animation);
			}
			// If animationFrame removed this animation from the active list, the next one shifted
			// into index k. So k stays, j shrinks, and the animation is not ended a second time.
			if (whichAnimationArrayToCheck.size() == j) {
				k++;
				continue;
			}
			j--;
			animationsToProcessArray.remove(animation);
		}

		// Ending runs after the frame pass, so the active list is not changed during the walk.
		if (animationsToProcessArray.size() > 0) {
			for (int i = 0; i < animationsToProcessArray.size(); i++) {
				AnimationCore animation = (AnimationCore) animationsToProcessArray
						.get(i);
				animation.endAnimation();
			}
			animationsToProcessArray.clear();
		}
		// Delay is frameDelay minus the time this pass took, floored at 0. With frameDelay 10, a 3
		// ms pass waits 7 ms and a 15 ms pass waits 0.
		if (flag) {
			if (!whichAnimationArrayToCheck.isEmpty()
					|| !animationsToUpdateAnimationArray.isEmpty())
				sendEmptyMessageDelayed(1,
						Math.max(0L,
								AnimationCore.frameDelay
										- (AnimationUtils
												.currentAnimationTimeMillis() - currentAnimationTimeMillis)));
		}
	}
}

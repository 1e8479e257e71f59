/*
 * Slides overlay layouts out while a list scrolls forward and back in when it scrolls back, and
 * also hides them 4 seconds after the last show. onScroll compares first-visible positions and
 * calls hideLayouts or showLayouts, which start one animation per layout. The slide listeners
 * clear the shared animating flag and set the final visibility when each animation ends. A Timer
 * runs HideTimerTask, which posts HideOnUiThread to call hideLayouts on the UI thread.
 */
package com.mimerex.components;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mimerex.AnimationIds;

import java.util.Timer;

/** 
 * Toggle busy top, bottom, right and left layouts when scrolling in list views. 
 * To be listener of list views, it implements OnScrollListener interface.  
 *  
 */
public final class ScrollToggleListener implements AbsListView.OnScrollListener {

	/**
	 * Package-visible so that the slide listeners and HideOnUiThread can reach them directly.
	 */
	LinearLayout topLayout, bottomLayout, rightLayout, leftLayout;
	Activity activity;
	RelativeLayout parentLayout;
	/**
	 * Set to true when any slide starts; the first listener to finish clears it. While it is set,
	 * hideLayouts and showLayouts return at once.
	 */
	boolean animating;

	private ListView listView;
	/**
	 * The first visible row seen by the previous onScroll; it starts at 0.
	 */
	private int lastFirstVisible;
	/**
	 * Replaced by a new Timer on each restart, after the old one is cancelled.
	 */
	private Timer timer;

	/**
	 * Creates a toggle scroll listener that hides and shows
	 * layouts when scrolling in given list. 
	 * */
	public ScrollToggleListener(Activity activity, LinearLayout topLayout,
			LinearLayout bottomLayout, ListView listView, 
			LinearLayout rightLayout, LinearLayout leftLayout) { 
		this.activity = activity;
		this.topLayout = topLayout;
		this.bottomLayout = bottomLayout;
		this.rightLayout = rightLayout;
		this.leftLayout = leftLayout;
		// topLayout must already sit directly inside a RelativeLayout, or this cast fails.
		parentLayout = (RelativeLayout) topLayout.getParent();
		this.listView = listView;
		restartTimer();
	}

	private void restartTimer() {
		timer = new Timer();
		// The delay is in milliseconds: hideLayouts runs 4 seconds after construction, after a
		// show or after a reset.
		long autoHideTime=4000L;
		timer.schedule(new HideTimerTask(this),autoHideTime);
	}


	/**
	 * Reads the shown state from the view tag, not from visibility. Only the String "true" counts,
	 * and a null tag means false.
	 */
	private boolean isTopShown() {
		boolean isTopShown;
		if (topLayout.getTag() == null) {
			isTopShown = false;
		} else {
			String topTag = (String) topLayout.getTag();
			isTopShown = topTag != null && topTag.compareTo("true") == 0;
		}
		return isTopShown;
	}

	private boolean isBottomShown() {
		boolean isBottonShown;
		if (bottomLayout.getTag() == null) {
			isBottonShown = false;
		} else {
			String bottonTag = (String) bottomLayout.getTag();
			isBottonShown = bottonTag != null && bottonTag.compareTo("true") == 0;
		}
		return isBottonShown;
	}

	/**
	 * Renew watch on busy layout to keep them visible
	 * */
	public final void resetTimer() {
		// Postpones the auto-hide only while the bottom layout is tagged "true"; otherwise the
		// pending hide keeps its schedule.
		if (isBottomShown()) {
			if (timer != null) {
				timer.cancel();
				restartTimer();
			}
		}
	}

	/** 
	 * Hide busy layouts if not done before
	 * */
	public final void hideLayouts(Context ctx) {
		boolean topShown = isTopShown();
		boolean bottomShown = isBottomShown();

		boolean needToHide = topShown || bottomShown; 

		// Nothing happens unless top or bottom is tagged, or while a slide is still running.
		if (!needToHide || animating) return;

		// A layout that is already GONE is skipped, so a second hide does not replay a finished
		// slide-out; the side layouts also need at least one child.
		if (topLayout.getVisibility() != LinearLayout.GONE
				&& topShown) {
			animating = true;
			final Animation anim = AnimationUtils.loadAnimation(ctx, AnimationIds.slide_out_up);
			anim.setAnimationListener(new TopSlideOutListener(this));
			topLayout.startAnimation(anim);
		}
		if (bottomLayout.getVisibility() != LinearLayout.GONE
				&& isBottomShown()) {  
			animating = true;
			final Animation anim = AnimationUtils.loadAnimation(ctx,AnimationIds.slide_out_down);
			anim.setAnimationListener(new BottomSlideOutListener(this));
			bottomLayout.startAnimation(anim);
		}
		if (rightLayout.getVisibility() != LinearLayout.GONE
				&& rightLayout.getChildCount()>0) {
			animating = true;
			final Animation anim = AnimationUtils.loadAnimation(ctx,
					AnimationIds.slide_out_to_right);
			anim.setAnimationListener(new RightSlideOutListener(this));
			rightLayout.startAnimation(anim);
		}
		if (leftLayout.getVisibility() != LinearLayout.GONE
				&& leftLayout.getChildCount()>0) {
			animating = true;
			final Animation anim = AnimationUtils.loadAnimation(ctx,
					AnimationIds.slide_out_to_left);
			anim.setAnimationListener(new LeftSlideOutListener(this));
			leftLayout.startAnimation(anim);
		}

	}

	public final ListView getListView() {
		return listView;
	}

	public final ListView getComponentView() {
		return listView;
	}

	/** Redraws the list's rows, e.g. after a font size change. */
	public final void refresh() {
		// Rows are redrawn only when the list's adapter is a BaseAdapter.
		if (listView.getAdapter() instanceof android.widget.BaseAdapter)
			((android.widget.BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * Show busy layouts, if not already
	 * */
	public final void showLayouts(Context ctx) {
		boolean topShown = isTopShown();
		boolean bottomShown = isBottomShown();

		boolean needToShow = topShown || bottomShown;
		// Skipped when neither top nor bottom is tagged, when both are already VISIBLE, or while a
		// slide is running.
		if (!needToShow
				|| (topLayout.getVisibility() == LinearLayout.VISIBLE 
				&& bottomLayout.getVisibility() == LinearLayout.VISIBLE)
				|| animating) return;

		if (topShown) {
			// Removing it first lets addView succeed whether or not TopSlideOutListener has
			// already detached it; re-adding places it last among the parent's children.
			parentLayout.removeView(topLayout);
			parentLayout.addView(topLayout);
			animating = true;
			final Animation an = AnimationUtils.loadAnimation(ctx,
					AnimationIds.slide_up_in);
			an.setAnimationListener(new TopSlideInListener(this));
			topLayout.startAnimation(an);
		}

		if (bottomShown) {
			animating = true;
			final Animation an = AnimationUtils.loadAnimation(ctx,
					AnimationIds.slide_down_in);
			an.setAnimationListener(new BottomSlideInListener(this));
			bottomLayout.startAnimation(an);
		}

		// Side layouts slide in whenever they have children, whatever their current visibility.
		if (rightLayout.getChildCount()>0) {
			animating = true;
			final Animation anim = AnimationUtils.loadAnimation(ctx,
					AnimationIds.slide_in_from_right);
			anim.setAnimationListener(new RightSlideInListener(this));
			rightLayout.startAnimation(anim);
		}
		if (leftLayout.getChildCount()>0) {
			animating = true;
			final Animation anim = AnimationUtils.loadAnimation(ctx,
					AnimationIds.slide_in_from_left);
			anim.setAnimationListener(new LeftSlideInListener(this));
			leftLayout.startAnimation(anim);
		}
		// Each show that gets this far restarts the 4-second auto-hide.
		timer.cancel(); restartTimer();
	} 

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		ListView lw = (ListView) view;
		int currentFirstVisible = lw.getFirstVisiblePosition();
		// Moving the first visible row from 3 to 5 hides the layouts, moving it from 5 to 3 shows
		// them, and no change does nothing.
		if (currentFirstVisible > lastFirstVisible) {
			hideLayouts(lw.getContext());

		} else if (currentFirstVisible < lastFirstVisible) {
			showLayouts(lw.getContext());
		}
		lastFirstVisible = currentFirstVisible;
	}


	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}

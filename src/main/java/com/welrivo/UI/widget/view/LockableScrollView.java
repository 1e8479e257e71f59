/*
 * A ScrollView whose touch handling is switched on and off by one flag, and whose scroll changes
 * are passed to a ScrollListener as distances.
 */
package com.welrivo.UI.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that can stop scrolling (it then neither scrolls nor takes touches from its
 * children) and reports scroll moves: onScrollUp when the content moves up (scrollY grows),
 * onScrollDown when it moves down.
 */
public class LockableScrollView extends ScrollView {
    private boolean scrollingEnabled = true;
    private ScrollListener scrollListener;

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When scrolling is disabled, the short-circuit skips the ScrollView entirely and refuses
        // the touch.
        return scrollingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting while disabled leaves every touch to the children.
        return scrollingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null)
            return;
        // For example, scrollY going from 100 to 130 reports onScrollUp(30), and 130 to 100
        // reports onScrollDown(30). A change in horizontal scroll only reports nothing.
        if (t > oldt)
            scrollListener.onScrollUp(t - oldt);
        else if (t < oldt)
            scrollListener.onScrollDown(oldt - t);
    }
}

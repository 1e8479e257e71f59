/*
 * Receives positive pixel distances, never zero, for each scroll step.
 */
package com.welrivo.UI.widget.view;

/**
 * Told by LockableScrollView how far the content moved.
 */
public interface ScrollListener {
    void onScrollDown(int distance);

    void onScrollUp(int distance);
}

/*
 * Fires on the Timer's own thread and posts a SlidingPanelTick to the activity's UI thread, where
 * views may be changed.
 */
package com.mimerex.components;

import java.util.TimerTask;

final class SlidingPanelTimerTask extends TimerTask {

    final SlidingPanel panel;

    SlidingPanelTimerTask(SlidingPanel slidingPanel) {

        panel = slidingPanel;

    }

    @Override
    public final void run() {

        panel.activity.runOnUiThread(new SlidingPanelTick(this));

    }

}

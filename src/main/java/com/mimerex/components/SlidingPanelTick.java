/*
 * Runs on the UI thread for the timer and hides the panels only if the SlidingPanel is still
 * active.
 */
package com.mimerex.components;

final class SlidingPanelTick implements Runnable {

    final SlidingPanelTimerTask task;

    SlidingPanelTick(SlidingPanelTimerTask timerTask) {

        task = timerTask;

    }

    @Override
    public final void run() {

        if (task.panel.active)
    		task.panel.hidePanels(task.panel.activity);

    }

}

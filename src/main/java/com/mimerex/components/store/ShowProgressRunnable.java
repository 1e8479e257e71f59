/*
 * Makes a StoreProductsList's progress bar visible. As a Runnable it can be handed to the UI
 * thread, where Android view changes must be made.
 */
package com.mimerex.components.store;

import android.view.View;

final class ShowProgressRunnable implements Runnable {
    final StoreProductsList owner;

    ShowProgressRunnable(StoreProductsList owner) {
        this.owner = owner;
    }

    /**
     * Shows the owner's progress bar.
     */
    @Override
    public final void run() {
        this.owner.progressBar.setVisibility(View.VISIBLE);
    }
}

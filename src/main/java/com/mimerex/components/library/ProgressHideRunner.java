/*
 * DownloadResponseListener posts this to the UI thread after a successful download. It hides that
 * row's progress bar with INVISIBLE, which keeps the bar's space in the layout.
 */
package com.mimerex.components.library;

import android.view.View;
import android.widget.ProgressBar;

final class ProgressHideRunner implements Runnable {
    final DownloadResponseListener owner;
    private final ProgressBar progressBar;

    ProgressHideRunner(DownloadResponseListener owner, ProgressBar progressBar) {
        this.owner = owner;
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        this.progressBar.setVisibility(View.INVISIBLE);
    }
}

/*
 * Handles the end of one download request started from BookSoundDownloadListView. The task's
 * payload is taken as the row's ProgressBar. A non-empty response hides that bar on the UI thread.
 * A null or empty response rewrites the row view's tag, shows the internet-error message and posts
 * ResetDownloadRunner to restore the row.
 */
package com.mimerex.components.library;

import android.view.View;
import android.widget.ProgressBar;

import java.util.Vector;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;

final class DownloadResponseListener implements ResponseListener {
    final BookSoundDownloadListView listView;
    private final View view;

    DownloadResponseListener(BookSoundDownloadListView listView, View view) {
        this.listView = listView;
        this.view = view;
    }

    @Override
    public final void onResponse(HttpRequestTask task, String response) {
        ProgressBar progressBar = (ProgressBar) task.payload;

        if (response != null && response.length() > 0) {
            this.listView.activity.runOnUiThread(new ProgressHideRunner(this, progressBar));
        } else {
            // The tag is a Vector: the element at index 1 is removed and a save icon id is
            // appended at the end. With a two-element tag, the icon id ends up back at index 1.
            // The tag must hold at least two elements.
            Vector viewTag = (Vector) this.view.getTag();
            viewTag.remove(1);
            viewTag.addElement(Integer.valueOf(android.R.drawable.ic_menu_save));
            this.view.setTag(viewTag);

            String errorMessage = this.listView.activity.getString(StringIds.internet_error);
            this.listView.activity.showMessage(errorMessage);
            this.listView.activity.runOnUiThread(new ResetDownloadRunner(this, this.view, progressBar));
        }
    }
}

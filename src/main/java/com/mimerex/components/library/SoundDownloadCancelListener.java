/*
 * Sets the list view's cancelled flag when its dialog is cancelled. SoundListLoader checks this
 * flag before each file and stops its loop.
 */
package com.mimerex.components.library;

import android.content.DialogInterface;

final class SoundDownloadCancelListener implements DialogInterface.OnCancelListener {
    final BookSoundDownloadListView listView;

    SoundDownloadCancelListener(BookSoundDownloadListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.listView.cancelled = true;
    }
}

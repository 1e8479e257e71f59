package com.mimerex.components.library;

import android.widget.ProgressBar;

import com.welrivo.utils.misc.Converter;
import com.mimerex.json.ResourceUtils;

final class ProgressHideRunner implements Runnable {
    final DownloadResponseListener owner;
    private final ProgressBar progressBar;

    ProgressHideRunner(DownloadResponseListener owner, ProgressBar progressBar) {
        this.owner = owner;
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        Converter.parseColor(ResourceUtils.optString(this.owner.listView.styleAttributes, "highlightBgColor", ""));
        this.progressBar.setVisibility(4);
    }
}

/*
 * Starts a download of the page's update when a URL for it is stored under "pageUpdateURL" plus
 * the page id. The zip's result goes to the callback the page hands out, and any update toast
 * still on screen is cancelled.
 */
package com.mimerex.builder;

import android.view.View;

import com.welrivo.UI.widget.toast.ToastManager;
import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.log.Logger;
import com.mimerex.download.ZipDownloadTask;

/**
 * this class handle page update on click
 */
final class PageUpdateClickListener implements View.OnClickListener {


    final PageFragment page;
    /**
     * make an instance
     */
    PageUpdateClickListener(PageFragment page) {
        this.page=page;
    }

    // when update layout click then page update must run again
    @Override
    public final void onClick(View view) {

        SettingsTable settingsTable = new SettingsTable(page.activity);
        String downloadFileURL = settingsTable
                .getString("pageUpdateURL" + page.pageId);
        // A null or empty URL means no update is known, so the click does nothing.
        if (downloadFileURL != null && downloadFileURL.length() > 0) {
                   Logger.log("state : "+page.pageId);
                    ZipDownloadTask pageDownloadTask = new ZipDownloadTask(
                            downloadFileURL, page.activity, page.getPageDownloadCallback());
                    pageDownloadTask.showDialog();
                    pageDownloadTask.start();
                    if (page.updateToast != null) {
                            ToastManager.cancel(page.updateToast);
                            // Clearing the field keeps a later click from cancelling the same
                            // toast again.
                            page.updateToast = null;
                      }
            }
        }
}

package com.mimerex.builder;

import com.welrivo.utils.database.SettingsTable;

/**
 * this class manage version checking of pages and manage it
 */
final class PageUpdateRunnable implements Runnable {

    /**
     * current updater instance reference
     */
    private final com.welrivo.UI.widget.toast.ToastStyle pageUpdater;

    /**
     * current page instance reference
     */
    final PageFragment page;

    /**
     * constructor in order to make instance reference
     *
     * @param pageUpdater current updater instance reference
     */
    PageUpdateRunnable(PageFragment fragment,com.welrivo.UI.widget.toast.ToastStyle pageUpdater) {
        this.page = fragment;
        this.pageUpdater = pageUpdater;
    }

    // run runnable required method
    @Override
    public final void run() {
        // The URL is read fresh from settings on each run, so a stored value changed since the
        // last run takes effect.
        SettingsTable settingsTable = new SettingsTable(page.activity);
        // The key is per page, for example pageId "12" reads "pageUpdateURL12".
        String downloadFileURL = settingsTable.getString("pageUpdateURL" + page.pageId);
        // A null or empty URL means no update is pending, and the run does nothing.
        if (downloadFileURL != null && downloadFileURL.length() > 0) {
              page.showUpdateToast(pageUpdater);
          }
      }
 }

package com.mimerex.builder;

import java.io.File;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.utils.zip.ZipExtractor;
import com.welrivo.utils.database.SettingsTable;
import com.mimerex.download.ResponseListener;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;
import com.mimerex.StringIds;

/**
 * response listener for handle response and render page and show the page according to page parameters
 */
final class PageDownloadCallback implements ResponseListener {

    /**
     * page fragment instance reference
     */
    final PageFragment page;

    /**
     * makes an instance and set page reference to it
     * @param page page fragment instance reference
     */
    PageDownloadCallback(PageFragment page){
        this.page = page;
    }

    /**
     * this method handle user callback after finishing download and store the file and unzip it and show
     * the new page that is downloaded from server side into user interface
     *
     * @param task task instance reference
     * @param body response body that contains unzip data [if available]
     */
    @Override
    public final void onResponse(HttpRequestTask task, String body) {
        // A null or empty body counts as a failed download: the error message shows and nothing on
        // disk changes.
        if (body != null && body.length() > 0) {
            String styleDirPath = ResourceUtils.getCacheDir(page.activity);
            File cacheDir = new File(styleDirPath);
            // The cache directory must exist before extraction writes into it.
            if (!cacheDir.isDirectory()) {
                cacheDir.mkdirs();
            }
            // The steps run in order: unzip, then reload "style.lib", then dismiss the dialog. The
            // style sheet is read only after extraction returns.
            ZipExtractor zipExtractor = new ZipExtractor(body, styleDirPath, page.activity);
            zipExtractor.unzip();
            StyleManager.getInstance(page.activity).loadStyleSheet("style.lib", page.activity);
            task.dismissDialog();
            SettingsTable settingsTable = new SettingsTable(page.activity);
            // The page's "pageID" entry is overwritten for this pageId only.
            settingsTable.putString("pageID" + page.pageId, "");

            // The update is finished before the UI refreshes, so the refresh runs after it.
            page.finishPageUpdate();
            page.refreshUi();

        } else {

            page.activity.showMessage(page.activity.getResources().getString(StringIds.internet_error));
            // The dialog is dismissed on this path too, so it never stays open after a response.
            task.dismissDialog();
        }
    }
}

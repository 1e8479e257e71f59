/*
 * Timer task for a TestingView that counts a timeout each time it fires. Once the view's page is
 * closed, it cancels the view's timer. Otherwise it raises the test record's timeout count and
 * stamps the record with the current index id and time. It then saves a timeout result, or calls
 * onMaximumFail from the third timeout on, and syncs the update link from the view's attributes.
 */
package com.mimerex.components.library;

import java.util.TimerTask;

import com.mimerex.StringIds;
import com.mimerex.data.AppCache;
import com.mimerex.json.ResourceUtils;

final class PollingTask extends TimerTask {
    final TestingView view;

    PollingTask(TestingView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // It returns before touching the record, so a closed page records no further timeout.
        if (this.view.activity.isPageClosed(this.view.styler.getPageId())) {
            this.view.timer.cancel();
            return;
        }

        String timeoutMessage = this.view.activity.getString(StringIds.msg_timeout);
        this.view.testRecord.timeoutCount++;
        this.view.testRecord.indexId = String.valueOf(this.view.indexId);
        this.view.testRecord.timestamp = System.currentTimeMillis();

        // Example: three runs give counts 1, 2 and 3, so the first two save a result and the third
        // reports the maximum failure.
        if (this.view.testRecord.timeoutCount >= 3) {
            this.view.onMaximumFail(timeoutMessage);
        } else {
            this.view.saveResult(timeoutMessage);
        }

        AppCache.syncLink(ResourceUtils.optString(this.view.attributes, "updateLink", ""), this.view.activity);
    }
}

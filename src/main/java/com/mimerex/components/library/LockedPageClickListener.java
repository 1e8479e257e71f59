/*
 * Click handler for a page of EducationBookListView that may still be locked. If the record status
 * is 0, it shows a "please read" message. If the formatted remaining time is non-empty, it shows
 * that time. Otherwise, once the time left is zero or less and the status is positive, it cancels
 * the page's notification, refreshes the controller and opens the page whose id is in the view's
 * tag.
 */
package com.mimerex.components.library;

import android.view.View;

import com.welrivo.utils.misc.Converter;
import com.mimerex.StringIds;
import com.mimerex.data.NotificationStore;

final class LockedPageClickListener implements View.OnClickListener {
    final EducationBookListView listView;

    LockedPageClickListener(EducationBookListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        // Example: activeDuration 60000, startTime 1000 and now 31000 give 30000 ms left; a
        // negative value means the lock time has passed.
        long lockTimeRemaining = this.listView.activeDuration + this.listView.record.startTime - System.currentTimeMillis();
        String timeRemaining = Converter.formatDuration(lockTimeRemaining);

        if (this.listView.record.status == 0) {
            this.listView.activity.showMessage(this.listView.activity.getString(StringIds.msg_please_read));
        } else if (timeRemaining.length() > 0) {
            // The placeholder in the message string is replaced by the formatted duration. The
            // open branch below is reached only when that formatted text is empty.
            this.listView.activity.showMessage(this.listView.activity.getString(StringIds.msg_active_after_time).replace("؟؟؟", timeRemaining));
        } else if (lockTimeRemaining <= 0 && this.listView.record.status > 0) {
            String pageId = view.getTag().toString();

            // An empty tag carries no page id, so nothing is opened.
            if (pageId.length() > 0) {
                NotificationStore.getInstance(this.listView.activity).cancel(pageId);
                this.listView.pageStore.getController().refreshUi();
                this.listView.pageStore.openPage(pageId);
            }
        }
    }
}

/*
 * Advances reading progress in an EducationBookListView when the button of the page at a given
 * position is clicked. It acts only when the list's lock state reports no time left. It then
 * updates the shared record's start time and status, stores and refreshes it, and schedules a
 * notification for a following test page. Finally it cancels the current page's notification,
 * syncs the book link and opens the page whose id is in the view's tag.
 */
package com.mimerex.components.library;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.utils.misc.Converter;
import com.mimerex.StringIds;
import com.mimerex.data.AppCache;
import com.mimerex.data.NotificationStore;
import com.mimerex.json.ResourceUtils;

final class PageNextClickListener implements View.OnClickListener {
    final EducationBookListView listView;
    private final int position;

    PageNextClickListener(EducationBookListView listView, int position) {
        this.listView = listView;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Index 1 of the lock state is read as a Long of remaining time. Zero or less lets the
        // page advance; a positive value makes the click do nothing.
        Object[] lockState = this.listView.getLockState();

        if (((Long) lockState[1]).longValue() <= 0) {
            // The start time is set only while the status is still 0, so later clicks keep the
            // first start.
            if (this.listView.record.status == 0) {
                this.listView.record.startTime = System.currentTimeMillis();
            }

            // Example: with 5 pages, clicking position 4 sets status 2, and any earlier position
            // sets status 1.
            if (this.position + 1 == this.listView.pages.length()) {
                this.listView.record.status = 2;
            } else {
                this.listView.record.status = 1;
            }

            AppCache store = AppCache.getInstance(this.listView.activity);
            this.listView.setCurrentPage(this.position);
            // dirty is cleared before refresh and save, so the stored record carries the cleared
            // flag.
            this.listView.record.dirty = false;
            this.listView.refresh();
            store.save(this.listView.record);
            String pageId = view.getTag().toString();
            int nextIndex = this.position + 1;

            // Each JSON lookup below catches JSONException, prints the stack trace and leaves its
            // variable at its initial value.
            if (this.listView.pages.length() > nextIndex) {
                JSONObject nextPage = null;

                try {
                    nextPage = this.listView.pages.getJSONObject(nextIndex);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObject attributes = null;

                try {
                    attributes = nextPage.getJSONObject("attributs");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String nextPageId = "";

                try {
                    nextPageId = attributes.getString("nextPageId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A following test page gets a notification once its active time is reached.
                if (nextPageId.startsWith("ts")) {
                    // activeTime is read as text with an empty default and converted to a long
                    // before it is scheduled.
                    long activeTime = Converter.parseLong(ResourceUtils.optString(attributes, "activeTime", ""));
                    NotificationStore.getInstance(this.listView.activity).schedule(nextPageId, activeTime, this.listView.activity.getString(StringIds.msg_test_notification));
                }
            }

            // The current page's notification is cancelled after any new one is scheduled. The
            // page is opened before the controller's UI is refreshed.
            NotificationStore.getInstance(this.listView.activity).cancel(pageId);
            AppCache.syncLink(this.listView.book, this.listView.activity);
            this.listView.pageStore.openPage(pageId);
            this.listView.pageStore.getController().refreshUi();
        }
    }
}

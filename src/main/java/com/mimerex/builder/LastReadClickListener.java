package com.mimerex.builder;

import android.support.v4.app.Fragment;
import android.view.View;

import com.mimerex.StringIds;
import com.mimerex.data.LastReadItem;
import com.mimerex.data.LastReadStore;

import java.util.Vector;

/**
 * <p/>
 * listener for show last user action
 */
final class LastReadClickListener implements View.OnClickListener {

    /**
     * builder instance
     */
    final LayoutBuilder menu;

    /**
     * constructor to make an instance
     *
     * @param menu instance to make an instance
     */
    LastReadClickListener(LayoutBuilder menu) {
        this.menu = menu;
    }

    // if user press last read button then this method opens the last read page, or shows a message if none is saved
    @Override
    public final void onClick(View view) {
        LastReadStore lastReadStore = LastReadStore.getInstance(menu.firstPage);
        // Only the first stored item is used.
        Vector lastReadData = lastReadStore.select("", "orderIndex");
        String linkPageId = "";
        LastReadItem lastReadItem = null;

        if (lastReadData != null && lastReadData.size() > 0) {
            lastReadItem = (LastReadItem) lastReadData.elementAt(0);
            linkPageId = lastReadItem.pageId;
        }
        // A non-empty linkPageId is set only together with lastReadItem, so lastReadItem is not
        // null inside this branch.
        if (linkPageId != null && linkPageId.length() > 0) {
            PageFragment page = new PageFragment(linkPageId, menu.firstPage);
            // The saved font size is restored before the page is shown.
            page.pageController.fontSizeSetting = lastReadItem.fontSizeSetting;
            menu.firstPage.showFragment((Fragment) page);
        } else {
            String message = menu.firstPage.getString(StringIds.last_read_not_saved);
            menu.firstPage.showMessage(message);
        }
    }
}

/*
 * Forwards a row click to the list's onItemClick with the position stored in the view's tag, which
 * must be an Integer.
 */
package com.mimerex.components.announcement;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final AnnouncementItemAdapter adapter;

    ItemClickListener(AnnouncementItemAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.list.onItemClick(null, null, (Integer) v.getTag(), 0L);
    }
}

/*
 * Posted to the UI thread after a category load so the dialog's list redraws with the new items.
 */
package com.mimerex.components.announcement;

final class NotifyDataChangedTask implements Runnable {
    final CategoryLoadHandler handler;

    NotifyDataChangedTask(CategoryLoadHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.dialog.adapter.notifyDataSetChanged();
    }
}

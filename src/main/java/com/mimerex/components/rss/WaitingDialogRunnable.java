/*
 * Shows or dismisses the owner's shared waitingDialog, depending on show; as a Runnable it can be
 * posted so the dialog calls run on the UI thread.
 */
package com.mimerex.components.rss;

/** Shows or closes the list's loading dialog, on the UI thread. */
final class WaitingDialogRunnable implements Runnable {
    final RSSListView owner;
    private final boolean show;

    WaitingDialogRunnable(RSSListView owner, boolean show) {
        this.owner = owner;
        this.show = show;
    }

    @Override
    public final void run() {
        if (show)
            owner.waitingDialog.show();
        else
            owner.waitingDialog.dismiss();
    }
}

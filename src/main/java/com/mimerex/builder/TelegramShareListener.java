/*
 * Sends a plain-text ACTION_SEND intent limited to the Telegram package through a chooser. The
 * view's tag is the single EXTRA_EMAIL entry, and the subject and text are placeholders.
 */
package com.mimerex.builder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

/**
 * listener for send by Telegram
 */
final class TelegramShareListener implements View.OnClickListener {

    /**
     * layout builder reference
     */
    final LayoutBuilder menu;

    /**
     * make an instance
     *
     * @param menu menu reference
     */
    TelegramShareListener(LayoutBuilder menu) {
        this.menu = menu;
    }

    // send the view's tag through Telegram
    @Override
    public final void onClick(View view) {
        try {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{view.getTag().toString()});
            shareIntent.setPackage("org.telegram.messenger");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "...");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "...");
            try {
                // If no activity can take the intent, the inner catch shows its message and the
                // outer one is not reached.
                menu.firstPage.startActivity(Intent.createChooser(shareIntent, "Send as telegram..."));
            } catch (ActivityNotFoundException ex) {
                menu.firstPage.showMessage("There are no email clients installed.");
            }
        } catch (Exception e) {
            // Any other failure lands here, such as a null tag making toString throw before any
            // activity is started.
            menu.firstPage.showMessage("Telegram not exists");
        }

    }
}

package com.mimerex.builder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * listener for send by WhatsApp
 */
final class WhatsAppShareListener implements View.OnClickListener {

    /**
     * layout builder reference
     */
    final LayoutBuilder menu;

    /**
     * make an instance
     *
     * @param menu menu reference
     */
    WhatsAppShareListener(LayoutBuilder menu) {
        this.menu = menu;
    }

    // open WhatsApp for the number in the view's tag
    @Override
    public final void onClick(View view) {
        try {
            // The view's tag must hold the number, for example "123" gives the URI "smsto:123". A
            // null tag lands in the catch below.
            Uri uri = Uri.parse("smsto:" + view.getTag().toString());
            Intent msg = new Intent(Intent.ACTION_SENDTO, uri);
            // Pinning the package limits the chooser to that app; if the package is missing, the
            // catch shows the message.
            msg.setPackage("com.whatsapp");
            menu.firstPage.startActivity(Intent.createChooser(msg, ""));
        } catch (Exception e) {
            menu.firstPage.showMessage("WhatsApp not exists");
        }
    }
}

/*
 * Message dialog that, once the base views are set up, narrows its scroll area to 70% of the
 * display width.
 */
package com.mimerex.builder;

import android.content.Context;
import android.view.Display;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.welrivo.UI.widget.dialog.DialogCallback;
import com.welrivo.UI.widget.dialog.MessageDialog;
import com.mimerex.ResourceIds;

/**
 * share dialog whose scroll area takes 70% of the screen width
 */
final class ShareDialog extends MessageDialog {

    final ShareClickListener listener;

    ShareDialog(ShareClickListener listener,Context context, String title, String confirm, DialogCallback dialogCallback, int layout){
        super(context, title, confirm, dialogCallback, layout);
        this.listener=listener;
    }

    @Override
    protected final void setupViews() {
        // The base setup must run first so that the scroll view exists to be found.
        super.setupViews();

        ScrollView scrollView = (ScrollView) findViewById(ResourceIds.svDialog);
        // A layout with no such scroll view keeps the base sizing.
        if (scrollView != null) {
            Display display = listener.menu.firstPage.getWindowManager().getDefaultDisplay();
            // The cast holds only when the scroll view sits in a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            // A 1001px wide display gives 700.7, which the int cast truncates to 700.
            layoutParams.width = (int) (display.getWidth() * 0.7);
            scrollView.setLayoutParams(layoutParams);
        }
    }
}

package com.mimerex.builder;

import android.app.Dialog;
import android.view.View;

import com.welrivo.UI.widget.dialog.DialogCallback;
import com.welrivo.utils.system.SystemUtils;
import com.mimerex.StringIds;

/**
 * share dialog listener real implementation
 */
final class ShareDialogListener implements DialogCallback {

    /**
     * click listener itself
     */
    final ShareClickListener listener;

    /**
     * related view to the listener
     */
    private final View view;

    /**
     * constructor with view parameter
     * @param listener listener itself
     * @param view view related view to the listener
     */
    ShareDialogListener(ShareClickListener listener, View view){
        this.listener=listener;
        this.view=view;
    }

    /**
     * on completion of dialog this method will be called
     * @param dlg dialog instance reference
     */
    @Override
    public void onConfirm(Dialog dlg) {
        // The tag is read again at confirm time, so the link shared is whatever the tag holds at
        // that moment.
        String link = view.getTag().toString();
        // The app name goes as the title and the link as the shared text.
        SystemUtils.shareText(listener.menu.firstPage,listener.menu.firstPage.getString(StringIds.app_name), "", link);
}
}

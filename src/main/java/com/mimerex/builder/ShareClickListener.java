package com.mimerex.builder;

import android.view.Gravity;
import android.view.View;

import com.mimerex.LayoutIds;
import com.mimerex.StringIds;

/**
 * <p/>
 * listener for show share options
 */
final class ShareClickListener implements View.OnClickListener {

    /**
     * builder instance
     */
    final LayoutBuilder menu;

    /**
     * constructor to make an instance
     *
     * @param menu current instance reference
     */
    ShareClickListener(LayoutBuilder menu) {
        this.menu = menu;
    }

    // shows a share dialog for the link in the view's tag
    @Override
    public final void onClick(View view) {
        // The tag must be non-null and holds the link to share.
        String link = view.getTag().toString();
        String message = menu.firstPage.getString(StringIds.share_message);
        // The link fills the constructor's title slot and the message fills its confirm slot. The
        // title text is replaced just below.
        ShareDialog dialog = new ShareDialog(this, menu.firstPage, link, message,
                new ShareDialogListener(this, view), LayoutIds.dialog_share_message);
        dialog.titleView.setText(menu.firstPage.getString(StringIds.share));
        dialog.titleBar.setVisibility(View.VISIBLE);
        // The message is aligned right.
        dialog.messageView.setGravity(Gravity.RIGHT);
        dialog.show();
    }

}

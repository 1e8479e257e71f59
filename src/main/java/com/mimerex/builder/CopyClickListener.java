package com.mimerex.builder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.welrivo.utils.system.SystemUtils;
import com.mimerex.StringIds;

/**
 * <p/>
 * listener for copy events that items that clicks on them
 */
final class CopyClickListener implements View.OnClickListener {

    /**
     * menu instance reference
     */
    final LayoutBuilder menu;

    /**
     * constructor to make an instance reference
     *
     * @param menu menu instance reference
     */
    CopyClickListener(LayoutBuilder menu) {
        this.menu = menu;
    }

    // collects all text of the content layout, puts it on the clipboard and shares it
    @Override
    public final void onClick(View view) {
        // computeAllText appends every text under the content layout into this buffer.
        StringBuffer result = new StringBuffer();
        LayoutBuilder.computeAllText(menu,menu.pageState.getContentLayout(),result);
        ((ClipboardManager) menu.firstPage.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(menu.firstPage.getString(StringIds.app_name), result));
        // The app name is passed as the title, followed by an empty second argument and then the
        // collected text.
        SystemUtils.shareText(menu.firstPage,menu.firstPage.getString(StringIds.app_name), "", result.toString());
    }
}

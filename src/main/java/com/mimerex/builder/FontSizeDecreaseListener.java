package com.mimerex.builder;

import android.view.View;
import android.widget.LinearLayout;

import com.welrivo.utils.database.SettingsTable;

/**
 * event listener for decrease items font size
 */
final class FontSizeDecreaseListener implements View.OnClickListener
    {
        /**
         * current instance. menu instance
         */
        final LayoutBuilder menu;

        /**
         * constructor to make an instance
         * @param menu menu instance
         */
        FontSizeDecreaseListener(LayoutBuilder menu) {
            this.menu = menu;
        }

        // when font is bigger it must decrease each time and call refresh and apply changes to content
        @Override
        public final void onClick(View view) {

            // The callback is told before the content changes.
            if(menu.callback!=null){
                menu.callback.onFontSizeChange();
            }
            LinearLayout contentLayout = menu.pageState.getContentLayout();
            // The content is resized by -1 first and the list is refreshed after that, then the
            // stored size is lowered.
            LayoutBuilder.changeFontSize(menu, contentLayout, -1);
            if(menu.listScrollToggle != null) {
                menu.listScrollToggle.refresh();
            }
            // No bound is applied here. Each click lowers the size by exactly one and saves it.
            --menu.fontSize;
            SettingsTable settingsTable = new SettingsTable(menu.firstPage);
            // Increase uses the same "userFontSize" key, so the last click wins.
            settingsTable.putInt("userFontSize", menu.fontSize);
        }
    }

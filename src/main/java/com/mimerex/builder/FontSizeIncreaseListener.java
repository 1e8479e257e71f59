package com.mimerex.builder;

import android.view.View;
import android.widget.LinearLayout;

import com.welrivo.utils.database.SettingsTable;

/**
 * event listener for increase items font size
 */
final class FontSizeIncreaseListener implements View.OnClickListener
    {
        /**
         * menu instance
         */
        final LayoutBuilder menu;

        /**
         * constructor to make an instance
         * @param menu menu instance
         */
        FontSizeIncreaseListener(LayoutBuilder menu) {
            this.menu = menu;
        }

        // when event occurs then this method must call and increase font size for all content of layout
        @Override
        public final void onClick(View view) {

            // The callback is told before the content changes.
            if(menu.callback!=null){
                menu.callback.onFontSizeChange();
            }
            LinearLayout contentLayout = menu.pageState.getContentLayout();
            // The content is resized by +1 first and the list is refreshed after that, then the
            // stored size is raised.
            LayoutBuilder.changeFontSize(menu, contentLayout, 1);
            if(menu.listScrollToggle != null) {
                menu.listScrollToggle.refresh();
            }
            // No upper bound is applied. Each click adds exactly one and saves it under the key
            // Decrease also uses.
            ++menu.fontSize;
            SettingsTable settingsTable = new SettingsTable(menu.firstPage);
            settingsTable.putInt("userFontSize", menu.fontSize);
        }
    }

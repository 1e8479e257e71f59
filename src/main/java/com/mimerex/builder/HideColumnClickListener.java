package com.mimerex.builder;

import android.view.View;

import com.welrivo.utils.misc.Converter;
import com.welrivo.utils.log.Logger;
import com.mimerex.components.AppListView;
import com.mimerex.json.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * listener for column hide columns of a list
 */
final class HideColumnClickListener implements View.OnClickListener {

    /**
     *
     * menu instance reference
     */
    final LayoutBuilder menu;

    /**
     * json object for hide list item column
     */
    private final JSONObject attributes;

    /**
     * constructor to make an instance and set reference into object
     *
     * @param menu menu instance
     * @param attributes json obj
     */
    HideColumnClickListener(LayoutBuilder menu, JSONObject attributes) {
        this.attributes = attributes;
        this.menu = menu;
    }


    /**
     * call on hide list item column click
     * @param view view instance reference
     */
    @Override
    public final void onClick(View view) {

        AppListView tableView = null;
         // The check is for the exact class, so a subclass of AppListView is treated as missing
         // and nothing changes.
         if (menu.listScrollToggle == null || menu.listScrollToggle.getComponentView() == null
                 || menu.listScrollToggle.getComponentView().getClass() != AppListView.class) {
             Logger.log("Error - List view for hide list column not exists .");
             return;
         } else {
             tableView = (AppListView) menu.listScrollToggle.getComponentView();
         }

        // Each click toggles: a negative index means no column is hidden. The first click hides
        // the configured column and the next click sets it back to -1.
        if (tableView.getHideColumnIndex() < 0) {
            JSONObject setting;
            try {
                // The key is spelled "attributs" as it stands. If it is missing, the click returns
                // with no change.
                setting = attributes.getJSONObject("attributs");
            } catch (JSONException e) {
                return;
            }
            // A missing or unparsable columnIndex falls back to 0, which hides the first column.
            int columnIndex = Converter.parseInt(
                    ResourceUtils.optString(setting, "columnIndex", ""), 0);
            tableView.setHideColumnIndex(columnIndex);
        } else {
            tableView.setHideColumnIndex(-1);
        }
    }
}

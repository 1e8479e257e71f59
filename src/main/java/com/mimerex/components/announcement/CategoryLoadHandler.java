/*
 * Replaces the dialog's items with the reply parsed as a JSON array and posts a UI-thread refresh;
 * if the reply fails to parse, the error is logged and the old items stay.
 */
package com.mimerex.components.announcement;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.download.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;

final class CategoryLoadHandler implements ResponseListener {
    final CategoryDialog dialog;

    CategoryLoadHandler(CategoryDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(HttpRequestTask task, String result) {
        try {
            dialog.items = new JSONArray(result);
            dialog.activity.runOnUiThread(new NotifyDataChangedTask(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

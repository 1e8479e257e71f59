/*
 * Shows each entry of the dialog's items array as one text row labelled with its "t" value, in the
 * app typeface and the dialog's pixel text size; the count is zero until the first load.
 */
package com.mimerex.components.announcement;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.json.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class CategoryAdapter extends ArrayAdapter {
    final CategoryDialog dialog;

    public CategoryAdapter(CategoryDialog dialog) {
        super(dialog.activity, android.R.layout.simple_list_item_1);
        this.dialog = dialog;
    }

    @Override
    public final int getCount() {
        return (this.dialog.items == null ? 0 : this.dialog.items.length());
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView result = null;
        // A recycled row is reused, and its typeface and size are reapplied on every call.
        if(convertView != null) {
            result = (TextView) convertView;
        } else {
            result = (TextView) this.dialog.activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, null);
        }

        result.setTypeface(ScreenUtils.getTypeface(this.dialog.activity));
        result.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.textSize);
        
        try {
            // If an entry cannot be read, the error is logged and the row keeps the text it
            // already had.
            JSONObject o = dialog.items.getJSONObject(position);
            result.setText(ResourceUtils.optString(o, "t", ""));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return result;
    }
}

/*
 * Spinner whose entries come from the comma-separated "text" attribute. bind() reads its styles
 * from LayoutBuilder and attaches a FormSpinnerAdapter that is given this spinner and the builder.
 */
package com.mimerex.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import com.mimerex.FirstPage;
import com.mimerex.R;
import com.mimerex.json.ResourceUtils;
import com.mimerex.builder.LayoutBuilder;

import org.json.JSONObject;

public class FormSpinner extends Spinner
{
    com.mimerex.json.ViewStyle textStyle;
    com.mimerex.json.ViewStyle arrowStyle;
    FirstPage page;
    String[] items;
    private com.mimerex.json.ViewStyle style;

    public FormSpinner(Context context)
    {
        super(context);
    }

    public FormSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public final void bind(JSONObject attributes, LayoutBuilder data, FirstPage page)
    {
        this.page = page;
        String text = ResourceUtils.optString(attributes, "text", "");

        this.style = data.styleOf(attributes, "style");
        // Copy of the main style with both background images cleared.
        this.textStyle = this.style.copy();
        this.textStyle.backgroundImage = "";
        this.textStyle.pressBackgroundImage = "";

        this.arrowStyle = data.styleOf(attributes, "arrowStyle");

        if (text != null && text.length() > 0)
        {
            // One leading comma is dropped, so ",red,blue" gives red and blue; String.split also
            // drops trailing empty entries.
            if (text.startsWith(","))
            {
                text = text.substring(1);
            }
            this.items = text.split(",");

            if (this.items != null && this.items.length > 0)
            {
                FormSpinnerAdapter adapter = new FormSpinnerAdapter(this, this.getContext(), R.layout.simple_spinner_dropdown_item, this.items, data);
                this.setAdapter(adapter);
                // The first entry starts selected; empty text leaves the spinner without an
                // adapter.
                this.setSelection(0);
            }
        }
    }
}

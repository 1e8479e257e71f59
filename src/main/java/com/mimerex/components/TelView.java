/*
 * Lays out two phone-type text boxes side by side: a country code box with a hint from the
 * pre_code string, followed by the phone number box. Both are public fields, so other code reads
 * the entered values directly from them.
 */
package com.mimerex.components;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mimerex.StringIds;

public class TelView extends LinearLayout {

    public EditText countryCodeInput;
    public EditText phoneInput;

    public TelView(Context context) {
        super(context);
        countryCodeInput = new EditText(context);
        LayoutParams lp=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        countryCodeInput.setLayoutParams(lp);
        countryCodeInput.setHint(context.getString(StringIds.pre_code));
        countryCodeInput.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(countryCodeInput);
        phoneInput=new EditText(context);
        // Each box gets its own wrap-content LayoutParams instead of sharing one object.
        lp=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        phoneInput.setLayoutParams(lp);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(phoneInput);
        setOrientation(HORIZONTAL);
    }
}

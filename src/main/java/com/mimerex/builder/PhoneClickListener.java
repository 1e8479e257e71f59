package com.mimerex.builder;

import android.view.View;

import com.mimerex.components.SendSmsDialog;
import com.mimerex.json.ResourceUtils;

import org.json.JSONObject;

/**
 * listener for handle user action on sending phone
 */
final class PhoneClickListener implements View.OnClickListener{

    /**
     * builder instance
     */
    final LayoutBuilder menu;

    /**
     * constructor to store instance reference
     * @param menu builder instance reference
     */
    PhoneClickListener(LayoutBuilder menu) {
        this.menu = menu;
    }

    /**
     * on each click this method will show a dialog contains some options and allows to user send sms
     *
     * @param view view instance
     */
    @Override
    public final void onClick(View view) {
        // The tag must be a JSONObject, and any other type fails the cast. With no "phone" key,
        // the default given here is used.
        String phoneNumber = ResourceUtils.optString((JSONObject) view.getTag(), "phone", "");
        // The number is captured now and passed on, so the confirm step sends to this number even
        // if the tag changes.
        SendSmsDialog dialog = new SendSmsDialog(menu.firstPage,"",phoneNumber, new PhoneSendDialogListener(this, phoneNumber));
        dialog.show();

    }
}

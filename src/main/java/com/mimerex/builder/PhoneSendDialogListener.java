package com.mimerex.builder;

import android.app.Dialog;

import com.welrivo.UI.widget.dialog.DialogCallback;
import com.welrivo.utils.sms.SmsSender;
import com.welrivo.utils.system.SystemUtils;
import com.mimerex.components.SendSmsDialog;

/**
 * send sms dialog listener for hanling promps
 */
final class PhoneSendDialogListener implements DialogCallback {

    /**
     * instance reference
     */
    final PhoneClickListener listener;

    /**
     * phone number
     */
    private final String phone;

    /**
     * constructor for in order to make an instance
     * @param listener listener instance reference
     * @param phone phone number
     */
    PhoneSendDialogListener(PhoneClickListener listener, String phone){
        this.listener=listener;
        this.phone = phone;
    }
    /**
     * calls on confirm button click
     *
     * @param dlg dialog instance
     */
    @Override
    public final void onConfirm(Dialog dlg) {
        SendSmsDialog dialog = (SendSmsDialog) dlg;
        // With SEND_SMS granted, the message goes out through sendSmsWithStatus. Without it,
        // sendSms is used, which takes its arguments in a different order, context first.
        if(SystemUtils.hasPermission(listener.menu.firstPage,"android.permission.SEND_SMS")){
            SmsSender.sendSmsWithStatus(phone,dialog.getText(),listener.menu.firstPage);
        } else {
            SmsSender.sendSms(listener.menu.firstPage,phone,dialog.getText());
        }
        // The dialog is closed after either send path.
        dlg.dismiss();
    }
}

/*
 * OK button handler that SendSmsDialog installs when a callback exists. It passes the dialog to
 * the callback and does not dismiss the dialog itself.
 */
package com.mimerex.components;

import android.view.View;

final class SendSmsOkListener implements View.OnClickListener {
    
    private final SendSmsDialog dialog;
    
    SendSmsOkListener(SendSmsDialog sendSmsDialog) {
       
        dialog = sendSmsDialog;
        
    }
    
    @Override
    public final void onClick(View v) {
     
        dialog.callback.onConfirm(dialog);
        
    }
    
}

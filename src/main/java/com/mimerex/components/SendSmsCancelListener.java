/*
 * Cancel button handler that SendSmsDialog installs when no custom cancel listener is set; it only
 * dismisses the dialog and never calls the callback.
 */
package com.mimerex.components;

import android.view.View;

final class SendSmsCancelListener implements View.OnClickListener {
    
    private final SendSmsDialog dialog;
    
    SendSmsCancelListener(SendSmsDialog sendSmsDialog) {
       
        dialog = sendSmsDialog;
        
    }
    
    @Override
    public final void onClick(View v) {
     
        dialog.dismiss();
        
    }
    
}

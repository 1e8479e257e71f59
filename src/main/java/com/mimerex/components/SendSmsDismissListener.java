/*
 * OK button handler that SendSmsDialog uses when it has no callback, so pressing OK simply
 * dismisses the dialog.
 */
package com.mimerex.components;

import android.view.View;

final class SendSmsDismissListener implements View.OnClickListener {
    
    private final SendSmsDialog dialog;
    
    SendSmsDismissListener(SendSmsDialog sendSmsDialog) {
       
        dialog = sendSmsDialog;
        
    }
    
    @Override
    public final void onClick(View v) {
     
        dialog.dismiss();
        
    }
    
}

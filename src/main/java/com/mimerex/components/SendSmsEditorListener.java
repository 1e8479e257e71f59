/*
 * Lets the keyboard's action key confirm SendSmsDialog in the same way as the OK button.
 */
package com.mimerex.components;

import android.view.KeyEvent;
import android.widget.TextView;

final class SendSmsEditorListener implements TextView.OnEditorActionListener {
    
    private final SendSmsDialog dialog;
    
    SendSmsEditorListener(SendSmsDialog sendSmsDialog) {
       
        dialog = sendSmsDialog;
        
    }
    
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
     
        // Action id 4 is the IME send action. It is consumed and passed to the callback, while any
        // other action returns false so the default handling runs.
        if (actionId == 4) {
        
            dialog.callback.onConfirm(dialog);
            return true;
            
        }
        
        return false;
        
    }
    
}

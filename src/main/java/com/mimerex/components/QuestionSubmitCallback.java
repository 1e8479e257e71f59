/*
 * Runs when the question dialog is confirmed. It reads the typed text and builds a request
 * carrying the question, the stored user id and the device id. It then starts that request against
 * the form's service URL, and QuestionResponseCallback receives the result.
 */
package com.mimerex.components;

import android.app.Dialog;

import com.welrivo.UI.widget.dialog.DialogCallback;
import com.welrivo.UI.widget.dialog.QuantityDialog;
import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.download.ApiRequest;
import com.mimerex.download.RequestParam;

import java.util.Vector;

final class QuestionSubmitCallback implements DialogCallback {
    
    final QuestionForm owner;
    
    QuestionSubmitCallback(QuestionForm form) {
        
        owner = form;
        
    }
    
    @Override
    public final void onConfirm(Dialog dialog) {
        
        final QuantityDialog quantityDialog = (QuantityDialog) dialog;
        
        final String questionString = quantityDialog.getInputText().toString();

		final Vector params = new Vector();
        params.addElement(new RequestParam("question", questionString));        
        params.addElement(new RequestParam("userId", (new SettingsTable(owner.activity)).getString("userID")));
        params.addElement(new RequestParam("deviceId", ScreenUtils.getDeviceId(owner.activity)));

        // The QuantityDialog is passed on so QuestionResponseCallback can close it once a non-null
        // reply arrives, rather than closing it here.
        final ApiRequest apiRequest = new ApiRequest(owner.serviceUrl, 1, owner.activity, new QuestionResponseCallback(this, quantityDialog), params);
        apiRequest.showDialog();
        apiRequest.start();
        
    }
    
}

/*
 * Receives the server reply to a question sent by QuestionSubmitCallback and reports it to the
 * user through the form's activity, which it reaches through the parent callback's owner.
 */
package com.mimerex.components;

import com.welrivo.UI.widget.dialog.QuantityDialog;
import com.welrivo.network.HttpRequestTask;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;

final class QuestionResponseCallback implements ResponseListener {
    
    final QuestionSubmitCallback parent;
    private final QuantityDialog dialog;
    
    QuestionResponseCallback(QuestionSubmitCallback parent, QuantityDialog dialog) {
        
        this.parent = parent;
        this.dialog = dialog;
        
    }
    
    @Override
    public final void onResponse(HttpRequestTask task, String response) {
        
        task.dismissDialog();
        
        // A null response counts as a network failure, and the input dialog stays open so the
        // typed question is kept; only a real reply closes it.
        if (response == null) 
            parent.owner.activity.showMessage(parent.owner.activity.getString(StringIds.internet_error));
        else {
            dialog.dismiss();
            parent.owner.activity.showMessage(response);
        }
        
    }
    
}

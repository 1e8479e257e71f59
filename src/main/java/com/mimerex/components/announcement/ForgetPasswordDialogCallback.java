/*
 * Runs when the forget-password dialog is confirmed. It takes the typed text, builds a
 * forgetPassword request URL against the view's link, closes the dialog and starts an ApiRequest
 * whose reply goes to ForgetPasswordResponseHandler.
 */
package com.mimerex.components.announcement;

import android.app.Dialog;
import android.net.Uri;

import com.welrivo.UI.widget.dialog.DialogCallback;
import com.welrivo.UI.widget.dialog.QuantityDialog;
import com.mimerex.download.ApiRequest;

final class ForgetPasswordDialogCallback implements
   DialogCallback {
	final ForgetPasswordClickListener owner;
	
	ForgetPasswordDialogCallback(ForgetPasswordClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onConfirm(Dialog dialog) {
		QuantityDialog dlg = (QuantityDialog)dialog;
		// Uri.encode escapes the input, so characters such as "&" or spaces cannot split the query
		// string.
		String url = owner.owner.link + "?action=forgetPassword&"
				+ "module=Customer&userName=&userName=" + Uri.encode(dlg.getInputText());
		dlg.dismiss();
		ApiRequest request = new ApiRequest(url, owner.owner.page, 
				new ForgetPasswordResponseHandler(this));
		request.showDialog();
		request.start();
	}
}

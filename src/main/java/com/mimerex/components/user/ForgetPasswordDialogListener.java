/*
 * Confirms the password-recovery dialog. It appends the typed email or phone, URL-encoded as
 * UTF-8, to the login view's "getPasswordLink" URL. It then sends a request whose reply goes to
 * ForgetPasswordCallback.
 */
package com.mimerex.components.user;

import android.app.Dialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;

import com.welrivo.UI.widget.dialog.DialogCallback;
import com.welrivo.UI.widget.dialog.QuantityDialog;
import com.mimerex.download.ApiRequest;

final class ForgetPasswordDialogListener implements DialogCallback {
	final ForgetPasswordListener parent;

	ForgetPasswordDialogListener(ForgetPasswordListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onConfirm(Dialog dialog) {
		QuantityDialog inputDialog = (QuantityDialog) dialog;
		// If the link is missing, the exception is only printed and the input dialog stays open,
		// because the dismissal comes after the lookup.
		try {
			String url = parent.view.attributes
					.getString("getPasswordLink");

			// Example: the link "x?a=1" with the input "a b" becomes "x?a=1&email=a+b"; the
			// parameter is always joined with "&".
			url = new StringBuilder(String.valueOf(url))
					.append("&email=")
					.append(URLEncoder.encode(String.valueOf(inputDialog.getInputText()), "UTF-8"))
					.toString();

			inputDialog.dismiss();

			ApiRequest request = new ApiRequest(
					url,
					parent.view.activity,
					new ForgetPasswordCallback(this));
			request.showDialog();
			request.start();

		} catch (JSONException ex) {
			ex.printStackTrace();
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
	}

}

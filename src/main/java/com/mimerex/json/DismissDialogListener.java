/*
 * Confirm callback that closes the dialog it is given; LoginPromptTask passes itself as owner when
 * it builds that dialog.
 */
package com.mimerex.json;

import android.app.Dialog;

import com.welrivo.UI.widget.dialog.DialogCallback;

final class DismissDialogListener implements DialogCallback {
	final LoginPromptTask owner;
	
	DismissDialogListener(LoginPromptTask owner) {
		this.owner=owner;
	}

	@Override
	public final void onConfirm(Dialog dlg) {
		dlg.dismiss();
	}
}

/*
 * When the forget-password button is clicked, opens a QuantityDialog with the forget-password
 * layout and the email-or-phone prompt. Confirming the dialog hands control to
 * ForgetPasswordDialogCallback, which sends the request.
 */
package com.mimerex.components.announcement;

import android.view.View;

import com.welrivo.UI.widget.dialog.QuantityDialog;
import com.mimerex.LayoutIds;
import com.mimerex.StringIds;

final class ForgetPasswordClickListener implements View.OnClickListener {
	final AnnouncementView owner;
	
	ForgetPasswordClickListener(AnnouncementView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		QuantityDialog dlg = new QuantityDialog(owner.page, "",
				owner.page.getString(StringIds.email_or_phone),
				new ForgetPasswordDialogCallback(this), LayoutIds.dialog_forget_password);
		dlg.show();
	}
}

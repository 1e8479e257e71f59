/*
 * Starts an SMS with an empty body to the number in the view's tag, which is set from the
 * announcement's Phone field; untagged views are ignored.
 */
package com.mimerex.components.announcement;

import android.view.View;

import com.welrivo.utils.sms.SmsSender;

final class SendSmsClickListener implements View.OnClickListener {
	final AnnouncementDetailDialog dialog;

	SendSmsClickListener(AnnouncementDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		if (view.getTag() != null)
			SmsSender.sendSms(this.dialog.activity, view.getTag().toString(), "");
	}
}

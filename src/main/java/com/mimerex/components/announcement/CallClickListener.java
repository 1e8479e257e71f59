/*
 * Starts a phone call to the number stored as the clicked view's tag, which
 * AnnouncementDetailDialog sets from the announcement's Phone field; a view with no tag is
 * ignored.
 */
package com.mimerex.components.announcement;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallClickListener implements View.OnClickListener {
	final AnnouncementDetailDialog dialog;

	CallClickListener(AnnouncementDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		if (view.getTag() != null)
			this.dialog.activity
					.startActivity(new Intent("android.intent.action.CALL",
							Uri.parse("tel:" + view.getTag().toString())));
	}
}

/*
 * Builds and shows the not-logged-in message dialog, with an empty second text and a confirm
 * button that only dismisses it.
 */
package com.mimerex.json;

import android.app.Activity;

import com.welrivo.UI.widget.dialog.MessageDialog;
import com.mimerex.StringIds;

final class LoginPromptTask implements Runnable {
	private final Activity activity;

	LoginPromptTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Creates a dialog, so it has to run on the UI thread; ResourceUtils.isLoggedIn posts it with
	 * runOnUiThread.
	 */
	@Override
	public final void run() {
		MessageDialog dlg=new MessageDialog(activity, activity.getString(StringIds.msg_notlogined), "", new DismissDialogListener(this));
		dlg.show();
	}
}

/*
 * Shows a long toast of the message; ResourceUtils.showToast posts it to the activity's UI thread.
 */
package com.mimerex.json;

import android.app.Activity;
import android.widget.Toast;

final class ToastTask implements Runnable {
	private final Activity activity;
	private final String msg;

	ToastTask(final Activity activity, final String msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public final void run() {
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}
}

package com.welrivo.utils.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the delivery report. Both OK and canceled results are accepted without any action.
 */
final class DeliveryStatusReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Registered anew for each message, so it is let go after its one status.
		context.unregisterReceiver(this);
		switch (getResultCode()) {
	        case Activity.RESULT_OK:
	                break;
	        case Activity.RESULT_CANCELED:
	                break;                        
		}
	}
}

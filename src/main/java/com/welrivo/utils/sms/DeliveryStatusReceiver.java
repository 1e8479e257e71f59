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
	public final void onReceive(Context arg0, Intent arg1) {
		// Registered anew for each message, so it is let go after its one status.
		arg0.unregisterReceiver(this);
		switch (getResultCode()) {
	        case Activity.RESULT_OK:
	                break;
	        case Activity.RESULT_CANCELED:
	                break;                        
		}
	}
}

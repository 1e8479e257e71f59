/*
 * Receives the sent-status broadcast for one SMS sent by SmsSender.sendSmsWithStatus and shows a
 * short toast chosen by the result code. The toast text comes from string resources of the
 * activity the receiver was built with.
 */
package com.welrivo.utils.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.gsm.SmsManager;
import android.widget.Toast;

import com.welrivo.StringResources;

final class SentStatusReceiver extends BroadcastReceiver {
	
	private final Activity activity;
	
	SentStatusReceiver(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Registered anew for each message, so it is let go after its one status.
		context.unregisterReceiver(this);
		// The result code is set by the sender's PendingIntent; any code other than the five
		// listed shows no toast.
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			// Toasts use the stored activity's base context, not the context passed to onReceive.
			Toast.makeText(activity.getBaseContext(),
					activity.getString(StringResources.send_sms), Toast.LENGTH_SHORT)
					.show();
			break;
		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			Toast.makeText(activity.getBaseContext(),
					activity.getString(StringResources.an_error), Toast.LENGTH_SHORT).show();
			break;
		case SmsManager.RESULT_ERROR_NO_SERVICE:
			Toast.makeText(activity.getBaseContext(), activity.getString(StringResources.service_not_exists),
					Toast.LENGTH_SHORT).show();
			break;
		case SmsManager.RESULT_ERROR_NULL_PDU:
			Toast.makeText(activity.getBaseContext(), activity.getString(StringResources.empty_pdu),
					Toast.LENGTH_SHORT).show();
			break;
		case SmsManager.RESULT_ERROR_RADIO_OFF:
			Toast.makeText(activity.getBaseContext(), activity.getString(StringResources.radio_off),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}

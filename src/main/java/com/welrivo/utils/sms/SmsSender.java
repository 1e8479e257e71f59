/*
 * Sends SMS in two ways. One opens the system messaging screen with the body filled in; the other
 * sends directly through SmsManager and registers one-shot receivers for sent and delivery status.
 */
package com.welrivo.utils.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.telephony.gsm.SmsManager;

public final class SmsSender {
	
	public static void sendSms(Activity activity, String mobileNumber, String bodyText) {
		// The user completes the send in the messaging app, and this method gets no status back.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobileNumber));

		intent.putExtra("sms_body", bodyText);
		activity.startActivity(intent);
	}
	
	public static void sendSmsWithStatus(String mobileNumber, String bodyText, Activity activity) {
		String SENT = "SMS_SENT";
		String DELIVERED = "SMS_DELIVERED";

		// Both PendingIntents use request code 0 and no flags; they differ only by action,
		// SMS_SENT or SMS_DELIVERED, which is what the registered receivers filter on.
		PendingIntent sentPI = PendingIntent.getBroadcast(activity, 0, new Intent(
				SENT), 0);

		PendingIntent deliveredPI = PendingIntent.getBroadcast(activity, 0,
				new Intent(DELIVERED), 0);

		// ---when the SMS has been sent---
		activity.registerReceiver(new SentStatusReceiver(activity), new IntentFilter(
				SENT));

		// ---when the SMS has been delivered---
		activity.registerReceiver(new DeliveryStatusReceiver(), new IntentFilter(
				DELIVERED));

		// sentPI fires when the message leaves the device, and deliveredPI fires when delivery is
		// reported.
		SmsManager.getDefault().sendTextMessage(mobileNumber, null, bodyText, sentPI, deliveredPI);
	}	
}

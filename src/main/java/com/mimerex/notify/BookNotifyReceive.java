/*
 * Both alarms deliver the same broadcast to onReceive. onReceive posts every due reminder as a
 * notification that opens FirstPage, then arms the one-shot alarm for the earliest reminder left.
 */
package com.mimerex.notify;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mimerex.FirstPage;
import com.mimerex.StringIds;
import com.mimerex.data.NotificationStore;

import java.util.Vector;

/**
 * Posts the book reminders of NotificationStore when they are due. scheduleNotification arms an
 * alarm at the earliest reminder; scheduleBookNotification arms a daily check beside it, so that
 * reminders are posted even when that alarm was lost.
 */
public class BookNotifyReceive extends BroadcastReceiver {

	public static void scheduleNotification(Context context) {
		long next = NotificationStore.getInstance(context).nextTime();
		// A zero time means no reminders, so no alarm is set. Request code 0 with
		// FLAG_UPDATE_CURRENT makes each call replace the earlier one-shot alarm rather than add
		// one, and RTC_WAKEUP wakes the device.
		if (next > 0)
			alarms(context).set(AlarmManager.RTC_WAKEUP, next, pending(context, 0));
	}

	public static void scheduleBookNotification(Context context) {
		// Request code 1 keeps this daily alarm apart from the one-shot alarm. RTC waits until the
		// device is awake, and the first run is one day from now.
		alarms(context).setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
				AlarmManager.INTERVAL_DAY, pending(context, 1));
	}

	private static AlarmManager alarms(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	private static PendingIntent pending(Context context, int code) {
		return PendingIntent.getBroadcast(context, code, new Intent(context, BookNotifyReceive.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Vector<String> due = NotificationStore.getInstance(context).takeDue(System.currentTimeMillis());
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, FirstPage.class), 0);
		for (int i = 0; i < due.size(); i++) {
			Notification notification = new Notification.Builder(context).setSmallIcon(android.R.drawable.ic_popup_reminder)
					.setContentTitle(context.getString(StringIds.app_name)).setContentText(due.get(i))
					.setContentIntent(open).setAutoCancel(true).build();
			// Ids start at 1 on each broadcast, so a new batch replaces any notifications with the
			// same ids that are still shown.
			manager.notify(i + 1, notification);
		}
		// Re-arms for the earliest reminder still stored after takeDue removed the posted ones.
		scheduleNotification(context);
	}
}

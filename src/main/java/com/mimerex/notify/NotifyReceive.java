/*
 * Arms a repeating alarm whose intent carries the url and delay. Each firing, and a boot
 * broadcast, starts a NotifyThread that polls the url once.
 */
package com.mimerex.notify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrivo.utils.storage.CacheStore;

/**
 * Polls a page's notification url every timeCheck minutes. After a reboot the alarm is armed
 * again for the url kept in the cache file bootUrl.t.
 */
public class NotifyReceive extends BroadcastReceiver {

	static final String EXTRA_URL = "url", EXTRA_DELAY = "delay";

	public static void schedule(Context context, int delayMinutes, String url) {
		if (delayMinutes <= 0)
			return;
		// A zero or negative delay sets no alarm. A delay of 15 minutes gives 900000 ms, first
		// fired one interval from now. Request code 0 with FLAG_UPDATE_CURRENT replaces any
		// earlier poll alarm and its url.
		long interval = delayMinutes * 60000L;
		Intent intent = new Intent(context, NotifyReceive.class).putExtra(EXTRA_URL, url).putExtra(EXTRA_DELAY,
				delayMinutes);
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarms.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, pending);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String url = intent.getStringExtra(EXTRA_URL);
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			url = CacheStore.readFile(CacheStore.getCacheDir(context) + "bootUrl.t");
			if (url != null && url.length() > 0)
				schedule(context, intent.getIntExtra(EXTRA_DELAY, 60), url);
		}
		// The url is polled at once as well, both on boot and on each alarm.
		if (url != null && url.length() > 0)
			new NotifyThread(null, context, url).start();
	}
}

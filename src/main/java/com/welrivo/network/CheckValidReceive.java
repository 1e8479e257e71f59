/*
 * A broadcast receiver whose alarm and handler both end in checkValidity. scheduleCheck arms or
 * cancels an alarm whose PendingIntent targets this receiver, and onReceive sends the GET each
 * time that alarm fires.
 */
package com.welrivo.network;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mimerex.StringIds;

/**
 * The validity check: a GET to the backend's check path, at start and then every interval
 * minutes. Its reply is not read, so it gates nothing.
 */
public class CheckValidReceive extends BroadcastReceiver {

    public static void checkValidity(final Context context) {
        new HttpRequestTask(context.getString(StringIds.nodeJS_URL) + "check", "", 0, null, null).start();
    }

    /**
     * Arms a repeating alarm to this receiver; an interval of 0 or less cancels it.
     */
    public static void scheduleCheck(final Context context, final int interval) {
        // Every call builds the same request code, intent and target, so arming again replaces the
        // earlier alarm and cancel finds it.
        final PendingIntent pending = PendingIntent.getBroadcast(context, 0,
                new Intent(context, CheckValidReceive.class), PendingIntent.FLAG_IMMUTABLE);
        final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The interval is in minutes: 15 gives 900000 ms, with the first firing 15 minutes from
        // now. The 60000L keeps the product in long arithmetic.
        if (interval > 0)
            alarms.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval * 60000L,
                    interval * 60000L, pending);
        else
            alarms.cancel(pending);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        checkValidity(context);
    }
}

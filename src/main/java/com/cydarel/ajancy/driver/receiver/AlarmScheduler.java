/*
 * Starts and stops a repeating wakeup alarm that broadcasts to AlarmManagerBroadcastReceiver every
 * two minutes. Both methods rebuild the same PendingIntent from the receiver class and the request
 * code, and the static fields keep only the last one built.
 */
package com.cydarel.ajancy.driver.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

public class AlarmScheduler {


    private static Intent alarmIntent;
    private static PendingIntent alarmPendingIntent;
    /**
     * Start and cancel must use the same code for cancelAlarm to match the alarm startAlarm set.
     */
    private static int requestCode = 1900;

    public static void startAlarm(Context context) {

        alarmIntent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        alarmPendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Uses the elapsed-realtime wakeup clock, fires first right away, then every 120000 ms,
        // which is 120000 / 60000 = 2 minutes.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
                120000, alarmPendingIntent);
        Log.e("drivertag", "alarm set");

    }

    public static void cancelAlarm(Context context) {
        alarmIntent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        alarmPendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent, 0);
        alarmPendingIntent.cancel();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmPendingIntent);
        Log.e("drivertag", "alarm cancel");
    }

}

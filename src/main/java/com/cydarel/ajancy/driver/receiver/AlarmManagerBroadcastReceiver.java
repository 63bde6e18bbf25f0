/*
 * Target of AlarmScheduler's repeating alarm; each tick reaches an empty onReceive and changes
 * nothing.
 */
package com.cydarel.ajancy.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {

    public AlarmManagerBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Alarm ticks need no handling here.
    }
}

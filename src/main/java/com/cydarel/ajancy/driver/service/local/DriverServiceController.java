/*
 * Starts and stops DriverGlobalService's notification mode and ties each change to the repeating
 * AlarmScheduler alarm: starting sets the alarm, and stopping cancels it.
 */
package com.cydarel.ajancy.driver.service.local;

import android.content.Context;
import android.content.Intent;

import com.cydarel.ajancy.driver.receiver.AlarmScheduler;
import com.cydarel.ajancy.driver.receiver.ContextHolder;

public class DriverServiceController extends ContextHolder {
    public DriverServiceController(Context context) {
        super(context);
    }

    public void startNotifications() {
        Intent sendIntent = new Intent(this.context, DriverGlobalService.class);
        sendIntent.setAction("ACTION_NOTIFICATION_START");
        context.startService(sendIntent);
        AlarmScheduler.startAlarm(this.context);
    }

    public void stopNotifications() {
        Intent sendIntent = new Intent(this.context, DriverGlobalService.class);
        sendIntent.setAction("ACTION_NOTIFICATION_STOP");
        // Stops the service, then cancels the alarm startNotifications set, matched by the same
        // receiver class and request code.
        context.stopService(sendIntent);
        AlarmScheduler.cancelAlarm(this.context);
    }
}

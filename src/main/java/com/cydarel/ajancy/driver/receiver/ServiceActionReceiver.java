/*
 * Turns any received broadcast into a restart request for DriverGlobalService and ignores the
 * broadcast's own intent.
 */
package com.cydarel.ajancy.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cydarel.ajancy.driver.service.local.DriverGlobalService;

public class ServiceActionReceiver extends BroadcastReceiver {

    public ServiceActionReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent sendIntent = new Intent(context, DriverGlobalService.class);
        // The same action string GpsErrorActionReceiver sends; DriverServiceController sends
        // ACTION_NOTIFICATION_START instead.
        sendIntent.setAction("ACTION_NOTIFICATION_RESTART");
        Log.e("drivertag", "ServiceActionReceiver");
        context.startService(sendIntent);
    }
}

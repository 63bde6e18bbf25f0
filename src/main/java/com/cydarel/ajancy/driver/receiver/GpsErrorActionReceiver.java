package com.cydarel.ajancy.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cydarel.ajancy.commons.event.GpsErrorEvent;
import com.cydarel.ajancy.driver.service.local.DriverGlobalService;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends the same restart request as ServiceActionReceiver, then hands a new GpsErrorEvent to the
 * default EventBus through post.
 */
public class GpsErrorActionReceiver extends BroadcastReceiver {

    public GpsErrorActionReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The incoming intent's action and extras are not read; any broadcast here triggers the
        // restart.
        Intent sendIntent = new Intent(context, DriverGlobalService.class);
        sendIntent.setAction("ACTION_NOTIFICATION_RESTART");
        Log.e("drivertag", "ServiceActionReceiver");
        context.startService(sendIntent);
        EventBus.getDefault().post(new GpsErrorEvent());
    }
}

/*
 * Forwards each push broadcast it receives to the DriverPushMessageHandler service.
 */
package com.cydarel.ajancy.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cydarel.ajancy.driver.service.local.DriverPushMessageHandler;

public class MqttMessageReceiver extends BroadcastReceiver {

    public MqttMessageReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("pushtag", "onReceive: mqtt push!");

        Intent service = new Intent(context, DriverPushMessageHandler.class);
        // Copies every extra, so the handler's onHandleIntent finds the JSON under the data key
        // exactly as it arrived in this broadcast.
        service.putExtras(intent.getExtras());
        context.startService(service);
    }
}

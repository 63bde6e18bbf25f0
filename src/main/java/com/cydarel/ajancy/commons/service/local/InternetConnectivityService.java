/*
 * Answers connectivity queries through the Context's ConnectivityManager and keeps at most one
 * registered receiver in the receiver field, which start and stop share. A repeated start is
 * ignored, and a stop without a start does nothing. The receiver stays registered on the context
 * until stop runs.
 */
package com.cydarel.ajancy.commons.service.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells whether the device is online and, while listening, posts InternetConnectedEvent or
 * InternetDisconnectedEvent on the default EventBus at each connectivity change (and once when
 * listening starts).
 */
public class InternetConnectivityService {

    private final Context context;

    /**
     * Non-null exactly while a receiver is registered; start uses it as the guard against a second
     * registration.
     */
    private BroadcastReceiver receiver;

    public InternetConnectivityService(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network the manager returns null, which counts as offline.
        return network != null && network.isConnected();
    }

    public void startListenToChanges() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventBus.getDefault().post(isConnected() ? new InternetConnectedEvent() : new InternetDisconnectedEvent());
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stopListenToChanges() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Cleared so a later start registers a fresh receiver instead of returning early.
            receiver = null;
        }
    }
}

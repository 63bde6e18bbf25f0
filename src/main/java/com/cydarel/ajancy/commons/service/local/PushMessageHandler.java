package com.cydarel.ajancy.commons.service.local;

import android.app.IntentService;
import android.os.Bundle;

/**
 * Intent service that receives push messages; each app reads the message from the extras in
 * onMessageReceived.
 */
public abstract class PushMessageHandler extends IntentService {

    public PushMessageHandler(String name) {
        super(name);
    }

    public abstract void onMessageReceived(Bundle data);
}

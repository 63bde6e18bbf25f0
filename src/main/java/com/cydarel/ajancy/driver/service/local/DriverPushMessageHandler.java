/*
 * Runs as a service that takes the extras of each started intent, parses the JSON string stored
 * under the data key into PushMessageData and sends it, by message code, to one injected handler
 * per kind of event. Its collaborators arrive through setters that
 * DriverPushMessageHandlerInjector calls, and injection is triggered from onCreate through the
 * application component. Gson comes from the injected AberApi, so parsing follows that API's
 * configuration. Payloads with no data string, and codes with no case in the switch, are dropped
 * after logging.
 */
package com.cydarel.ajancy.driver.service.local;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cydarel.ajancy.commons.service.local.PushMessageHandler;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.service.remote.aber.push.model.PushMessageCode;
import com.cydarel.ajancy.commons.service.remote.aber.push.model.PushMessageData;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.push.CreditChangeHandler;
import com.cydarel.ajancy.driver.push.DriverArrivedHandler;
import com.cydarel.ajancy.driver.push.NewTripHandler;
import com.cydarel.ajancy.driver.push.QueueApprovedHandler;
import com.cydarel.ajancy.driver.push.TripAcceptedHandler;
import com.cydarel.ajancy.driver.push.TripCancelHandler;
import com.cydarel.ajancy.driver.push.TripCompletedHandler;
import com.cydarel.ajancy.driver.push.TripExpiredHandler;
import com.cydarel.ajancy.driver.push.TripLoadHandler;

public class DriverPushMessageHandler extends PushMessageHandler {

    public DriverPushMessageHandler() {
        super("DriverPushMessageHandler");
    }

    /**
     * Used only for its Gson; like the handler fields below, it stays null until injection in
     * onCreate.
     */
    private AberApi aberApi;
    private NewTripHandler newTripHandler;
    private DriverArrivedHandler driverArrivedHandler;
    private TripLoadHandler tripLoadHandler;
    private TripCompletedHandler tripCompletedHandler;
    private TripExpiredHandler tripExpiredHandler;
    private TripCancelHandler tripCancelHandler;
    private QueueApprovedHandler queueApprovedHandler;
    private TripAcceptedHandler tripAcceptedHandler;
    private CreditChangeHandler creditChangeHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Android calls onCreate before it delivers any start intent, so injecting here fills the
        // fields before onHandleIntent runs.
        DriverApplication.getAppComponent()
                .inject(this);
    }

    /**
     * Setters like this one are called by DriverPushMessageHandlerInjector, once per injection.
     */
    public void setNewTripHandler(NewTripHandler newTripHandler) {
        this.newTripHandler = newTripHandler;
    }

    public void setDriverArrivedHandler(DriverArrivedHandler driverArrivedHandler) {
        this.driverArrivedHandler = driverArrivedHandler;
    }

    public void setTripLoadHandler(TripLoadHandler tripLoadHandler) {
        this.tripLoadHandler = tripLoadHandler;
    }

    public void setTripCompletedHandler(TripCompletedHandler tripCompletedHandler) {
        this.tripCompletedHandler = tripCompletedHandler;
    }

    public void setTripExpiredHandler(TripExpiredHandler tripExpiredHandler) {
        this.tripExpiredHandler = tripExpiredHandler;
    }

    public void setTripCancelHandler(TripCancelHandler tripCancelHandler) {
        this.tripCancelHandler = tripCancelHandler;
    }

    public void setQueueApprovedHandler(QueueApprovedHandler queueApprovedHandler) {
        this.queueApprovedHandler = queueApprovedHandler;
    }

    public void setTripAcceptedHandler(TripAcceptedHandler tripAcceptedHandler) {
        this.tripAcceptedHandler = tripAcceptedHandler;
    }

    public void setCreditChangeHandler(CreditChangeHandler creditChangeHandler) {
        this.creditChangeHandler = creditChangeHandler;
    }

    public void setAberApi(AberApi aberApi) {
        this.aberApi = aberApi;
    }

    @Override
    public void onMessageReceived(Bundle data) {
        // Bundle.getString returns null for a missing key, which skips parsing; for example,
        // extras without data only log "Driver : null".
        String json = data.getString("data");
        Log.d("PushMessageHandler", "Driver : " + json);
        if (json != null) {
            // Parses the whole push into PushMessageData; its code field selects the branch below.
            PushMessageData pushMessageData =
                    aberApi.getGson().fromJson(json, PushMessageData.class);
            PushMessageCode pushMessageCode =
                    PushMessageCode.fromCode(pushMessageData.getCode());
            // Dispatch only: each handler receives the same parsed object, and no branch returns
            // anything to the caller.
            switch (pushMessageCode) {
                case NEW_TRIP:
                    newTripHandler.handle(pushMessageData);
                    break;
                case TRIP_COMPLETED:
                    tripCompletedHandler.handle(pushMessageData);
                    break;
                case TRIP_LOAD:
                    tripLoadHandler.handle(pushMessageData);
                    break;
                case DRIVER_ARRIVED:
                    driverArrivedHandler.handle(pushMessageData);
                    break;
                case TRIP_EXPIRED:
                    tripExpiredHandler.handle(pushMessageData);
                    break;
                case QUEUE_APPROVED:
                    queueApprovedHandler.handle(pushMessageData);
                    break;
                // These three codes share tripCancelHandler, which gets only pushMessageData and
                // no separate code argument.
                case TRIP_CANCELED_BY_PASSENGER:
                case TRIP_ACCEPTED_BY_ANOTHER_DRIVER:
                case TRIP_CANCELED_BY_OPERATOR:
                    tripCancelHandler.handle(pushMessageData);
                    break;
                case TRIP_ACCEPTED:
                    tripAcceptedHandler.handle(pushMessageData);
                    break;
                case CHANGE_CREDIT:
                    creditChangeHandler.handle(pushMessageData);
                    break;
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The extras are, for example, the ones MqttMessageReceiver copied from its broadcast.
        Bundle data = intent.getExtras();
        onMessageReceived(data);
    }
}

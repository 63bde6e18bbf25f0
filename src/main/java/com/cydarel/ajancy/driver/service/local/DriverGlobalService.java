/*
 * Runs a foreground service that keeps an MQTT connection to a broker, publishes the driver's
 * position and forwards incoming notification messages. onStartCommand shows the foreground
 * notification, reads the broker address and the session token, and calls connectMqtt or
 * reconnectMqtt depending on the client's state, then starts vehicle tracking. Positions come from
 * the tracking query, from LocationChangedEvent and from the last known location once connected;
 * each goes to the "COORDINATE." topic, with one delayed MQTT retry and then an HTTP fallback.
 * Every status change goes through handleState, which rebuilds the shared notification, sets
 * `state` and posts EventBus events. Broker authentication failures start a token refresh that
 * saves the new token and reconnects, and onDestroy cancels pending tasks and disconnects.
 */
package com.cydarel.ajancy.driver.service.local;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.cydarel.ajancy.commons.event.DriverLocationErrorEvent;
import com.cydarel.ajancy.commons.event.LocationChangedEvent;
import com.cydarel.ajancy.commons.event.LocationData;
import com.cydarel.ajancy.commons.event.MqttConnectEvent;
import com.cydarel.ajancy.commons.event.MqttDisconnectEvent;
import com.cydarel.ajancy.commons.event.TokenRefreshedEvent;
import com.cydarel.ajancy.commons.data.model.Vehicle;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.task.ApiRequest;
import com.cydarel.ajancy.commons.domain.task.DelayedTask;
import com.cydarel.ajancy.commons.domain.task.TokenRefreshRequest;
import com.cydarel.ajancy.commons.domain.task.UseCaseCallback;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.presentation.error.ErrorHandler;
import com.cydarel.ajancy.commons.presentation.error.ErrorLogger;
import com.cydarel.ajancy.commons.service.local.GoogleApi;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.service.remote.aber.ServerAddress;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.AccessTokenRequest;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.RefreshTokenAccessToken;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.Token;
import com.cydarel.ajancy.commons.service.remote.aber.model.LocationHashUpdateDto;
import com.cydarel.ajancy.commons.service.remote.aber.model.LocationUpdateDto;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.query.DriverLocationUpdate;
import com.cydarel.ajancy.driver.query.VehicleTrackingQuery;
import com.cydarel.ajancy.driver.presentation.view.home.HomeActivity;

import java.util.concurrent.TimeUnit;

import com.cydarel.ajancy.rxmqtt.ClientState;
import com.cydarel.ajancy.rxmqtt.ClientType;
import com.cydarel.ajancy.rxmqtt.ConnectionStatus;
import com.cydarel.ajancy.rxmqtt.ReceivedMessage;
import com.cydarel.ajancy.rxmqtt.RxMqttAsyncClient;
import com.cydarel.ajancy.rxmqtt.RxMqttClientFactory;
import com.cydarel.ajancy.rxmqtt.RxMqttException;
import com.cydarel.ajancy.rxmqtt.RxMqttTokenException;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Started, never bound: session, gson, remoteStore, locationProvider and aberApi are read without
 * null checks, so they must be set before onStartCommand runs; the setters at the end of the class
 * accept them.
 */
public class DriverGlobalService extends Service {
    private final String TAG = DriverGlobalService.class.getSimpleName();
    /**
     * Guards connectMqtt: while it is CONNECTING, further connect calls are ignored. Only CONNECT,
     * CONNECTING and DISCONNECT are ever stored here.
     */
    private ConnectionState state;
    /**
     * The same id is used by startForeground and by every manager.notify call, so each status
     * notification replaces the one before it.
     */
    private final int NOTIFICATION_ID = 1900;
    NotificationCompat.Builder notificationBuilder;
    Notification notification;
    /**
     * Also serves as the first-start flag in onStartCommand: null means the foreground
     * notification has not been shown yet. Every show method reassigns it, so it stays non-null
     * after the first status change.
     */
    Intent notificationIntent;
    private VehicleTrackingQuery vehicleLocationRequest;
    private com.cydarel.ajancy.commons.service.remote.aber.AberApi aberApi;
    private DataRepository localStore;
    private DataRepository remoteStore;
    private Gson gson;
    private com.cydarel.ajancy.commons.service.local.GoogleApi locationProvider;
    private com.cydarel.ajancy.commons.preferences.PreferencesStore session;
    private ErrorHandler errorHandler;
    private Subscription mqttSubscription;
    private String[] topics;
    private String username;
    private String password;
    private String clientId;
    private String brokerAddress;
    private final int DEFAULT_BROKER_PORT = 1883;
    /**
     * Holds the default until onStartCommand overwrites it with the value from ServerAddress.
     */
    private int brokerPort = DEFAULT_BROKER_PORT;
    private RxMqttAsyncClient mqttClient;
    private RemoteViews notificationView;
    private Subscription connectSubscription;
    private Subscription connectTimer;
    /**
     * Non-null while a connection re-check is pending; scheduleLocationRetry creates no second
     * timer while it is set, and showConnected cancels and clears it.
     */
    DelayedTask retryTimer;
    /**
     * Non-null while a publish retry is pending; schedulePublishRetry keeps one retry at a time,
     * and showConnected cancels and clears it.
     */
    DelayedTask retryPublishTimer;
    /**
     * Non-null while a token refresh is in flight, which makes refreshAccessToken ignore further
     * calls until the request completes or fails.
     */
    TokenRefreshRequest tokenRefreshRequest;
    DriverLocationUpdate hashUpdateRequest;
    /**
     * Set by showConnected and cleared by showStopped, so the GPS-error and stopped notifications
     * play the default sound only after a connection was reached, and the stopped sound plays once
     * per drop.
     */
    private boolean notifyOnConnect;

    public DriverGlobalService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; they talk to the service through start intents
        // and EventBus events.
        Log.d(TAG, "Bind the new client.");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs before EventBus registration so the subscriber methods never see unset
        // collaborators.
        DriverApplication.getAppComponent().inject(this);
        // Registers onAberTokenRefreshed and onLocationChangedEvent; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        // Starting from DISCONNECT lets the first connectMqtt pass its CONNECTING guard.
        state = ConnectionState.DISCONNECT;
        // One RemoteViews instance is reused by every notification; each show method only changes
        // its text and button action.
        notificationView = new RemoteViews(getPackageName(), R.layout.notif_layout);
        notificationView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
        notificationView.setTextViewText(R.id.title, getString(R.string.app_name));
        errorHandler = new ErrorHandler(new ErrorLogger());
        Log.e(TAG, "Service created.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.e(TAG, "on start command.");
        Log.e(TAG, "Received Start Foreground Intent ");

        // Runs on the first start command only, since every later status change leaves
        // notificationIntent set.
        if (notificationIntent == null) {
            notificationView.setTextViewText(R.id.text, getString(R.string.ajancy_is_running));
            notificationIntent = new Intent(this, HomeActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            notificationBuilder = new NotificationCompat.Builder(this);
            notification = notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(getString(R.string.ajancy_is_running))
                    .setContentIntent(pendingIntent)
                    .setContent(notificationView)
                    .build();
            // Promotes the service to the foreground with the same id that later status updates
            // replace.
            startForeground(NOTIFICATION_ID, notification);
        }

        // A null intent arrives when the system restarts the sticky service; it skips the action
        // checks and goes straight to connecting.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("ACTION_NOTIFICATION_STOP")) {
                Log.e(TAG, "Received Stop Foreground Intent");
                stopForeground(true);
                stopSelf();
                // Stopping, it starts no connect and no vehicle updates.
                return START_STICKY;
            }
            if (intent.getAction().equals("ACTION_NOTIFICATION_RESTART")) {
                Log.e(TAG, " service stopped_ restart");
            }
        }
        /*8888888888connect to mqtt888888888888*/
        if (mqttClient == null) {
            brokerAddress = ServerAddress.brokerAddress();
            brokerPort = ServerAddress.brokerPort();
            username = session.getToken().getUserId();
            password = session.getToken().getAccessToken();
            clientId = session.getToken().getUserId();
            topics = new String[]{"NOTIFICATIONS." + session.getToken().getUserId()};
            Log.e("devlog", "mqtt is null so Connect");
            connectMqtt();
        } else if (!mqttClient.isConnected()) {
            brokerAddress = ServerAddress.brokerAddress();
            brokerPort = ServerAddress.brokerPort();
            username = session.getToken().getUserId();
            password = session.getToken().getAccessToken();
            clientId = session.getToken().getUserId();
            topics = new String[]{"NOTIFICATIONS." + session.getToken().getUserId()};
            Log.e("devlog", "mqtt is disConnect so Connect");
            connectMqtt();
        } else if (connectSubscription.isUnsubscribed()) {
            brokerAddress = ServerAddress.brokerAddress();
            brokerPort = ServerAddress.brokerPort();
            username = session.getToken().getUserId();
            password = session.getToken().getAccessToken();
            clientId = session.getToken().getUserId();
            topics = new String[]{"NOTIFICATIONS." + session.getToken().getUserId()};
            Log.e("devlog", "mqtt is unsubscribed so Connect");
            reconnectMqtt();
        } else {
            // Already connected with a live pipeline: this only redraws the running notification,
            // posts MqttConnectEvent and cancels pending retries.
            handleState(ConnectionState.CONNECT);
        }
        // Tracking starts once; its onError clears the field, so the next start command restarts
        // it.
        if (vehicleLocationRequest == null) {
            startVehicleUpdates();
        }
        Log.e(TAG, "Service started.");
        // START_STICKY asks the system to recreate the service after it is killed, delivering a
        // null intent.
        return START_STICKY;
    }

    /**
     * Each branch rebuilds the notification and updates `state`; GPS_ERROR shows its own
     * notification but stores DISCONNECT.
     */
    private void handleState(ConnectionState newState) {
        switch (newState) {
            case CONNECT:
                showConnected();
                break;
            case CONNECTING:
                showConnecting();
                break;
            case DISCONNECT:
                showStopped();
                break;
            case GPS_ERROR:
                showGpsError();
                break;
        }
    }

    /**
     * Shows the GPS error with a retry button that broadcasts ACTION_AJANCY_GPS_ERROR, then posts
     * DriverLocationErrorEvent. It stores DISCONNECT so a later connectMqtt is not blocked, and
     * leaves notifyOnConnect unchanged.
     */
    private void showGpsError() {
        notificationIntent = new Intent(this, HomeActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        Intent showGpsErrorIntent = new Intent();
        showGpsErrorIntent.setAction("ACTION_AJANCY_GPS_ERROR");
        PendingIntent showGpsErrorPendingButtonIntent = PendingIntent.getBroadcast(this, 0, showGpsErrorIntent, 0);
        notificationView.setTextViewText(R.id.text, getString(R.string.retryServiceLocationDialogMessage));
        notificationView.setOnClickPendingIntent(R.id.retryButton, showGpsErrorPendingButtonIntent);

        notificationBuilder = new NotificationCompat.Builder(this);
        notification = notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(getString(R.string.retryServiceLocationDialogMessage))
                .setContentIntent(pendingIntent)
                .addAction(R.drawable.driver_service_reconnect, getString(R.string.btn_retry_dialog), showGpsErrorPendingButtonIntent)
                .build();
        // Sound is added only when a connection was reached since the last stopped notification.
        if (notifyOnConnect) {
            notification.defaults = Notification.DEFAULT_SOUND;
        }
        // The custom layout with the retry button is shown as the expanded view, while the
        // collapsed view uses the builder's text.
        notification.bigContentView = notificationView;
        NotificationManager manager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, notification);
        state = ConnectionState.DISCONNECT;
        EventBus.getDefault().post(new DriverLocationErrorEvent());
    }

    /**
     * Shows the stopped status with a retry button that broadcasts AJANCY_SERVICE_STOPPED and
     * posts MqttDisconnectEvent.
     */
    private void showStopped() {
        notificationIntent = new Intent(this, HomeActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        Intent showStoppedIntent = new Intent();
        showStoppedIntent.setAction("AJANCY_SERVICE_STOPPED");
        PendingIntent showStoppedPendingButtonIntent = PendingIntent.getBroadcast(this, 0, showStoppedIntent, 0);
        notificationView.setTextViewText(R.id.text, getString(R.string.ajancy_is_stopped));
        notificationView.setOnClickPendingIntent(R.id.retryButton, showStoppedPendingButtonIntent);
        notificationBuilder = new NotificationCompat.Builder(this);
        notification = notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(getString(R.string.ajancy_is_stopped))
                .setContentIntent(pendingIntent)
                .addAction(R.drawable.driver_service_reconnect, getString(R.string.btn_retry_dialog), showStoppedPendingButtonIntent)
                .build();
        if (notifyOnConnect) {
            notification.defaults = Notification.DEFAULT_SOUND;
        }
        notification.bigContentView = notificationView;
        NotificationManager manager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, notification);
        state = ConnectionState.DISCONNECT;
        EventBus.getDefault().post(new MqttDisconnectEvent());
        // Cleared after the notification is built, so only the first stopped notice after a
        // connection plays a sound.
        notifyOnConnect = false;
    }

    /**
     * Called after every acknowledged publish and every received message as well as on connection,
     * so the notification and MqttConnectEvent are reposted often.
     */
    private void showConnected() {
        notificationIntent = new Intent(this, HomeActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        notificationView.setTextViewText(R.id.text, getString(R.string.ajancy_is_running));
        notificationBuilder = new NotificationCompat.Builder(this);
        notification = notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(getString(R.string.ajancy_is_running))
                .setContentIntent(pendingIntent)
                .setContent(notificationView)
                .build();
        NotificationManager manager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, notification);
        state = ConnectionState.CONNECT;
        EventBus.getDefault().post(new MqttConnectEvent());
        // Arms the sound for the next stopped or GPS-error notification.
        notifyOnConnect = true;

        // connected again: pending retries are no longer needed
        if (retryTimer != null) {
            retryTimer.cancel();
        }
        // Clearing to null lets scheduleLocationRetry create a new timer after a later failure.
        retryTimer = null;
        if (retryPublishTimer != null) {
            retryPublishTimer.cancel();

        }
        // Clearing to null lets schedulePublishRetry create a new timer after a later failure.
        retryPublishTimer = null;
    }

    /**
     * Storing CONNECTING here makes connectMqtt ignore later calls until another status is set; no
     * EventBus event is posted.
     */
    private void showConnecting() {
        notificationIntent = new Intent(this, HomeActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        notificationView.setTextViewText(R.id.text, getString(R.string.ajancy_is_connecting));
        notificationBuilder = new NotificationCompat.Builder(this);
        notification = notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(getString(R.string.ajancy_is_connecting))
                .setContentIntent(pendingIntent)
                .setContent(notificationView)
                .build();
        NotificationManager manager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, notification);
        state = ConnectionState.CONNECTING;
    }

    /**
     * Builds the tracking query for the session user and publishes each Vehicle it emits; a
     * failure reports through errorHandler and switches to the GPS-error notification.
     */
    private void startVehicleUpdates() {
        vehicleLocationRequest = new VehicleTrackingQuery(remoteStore, locationProvider);
        vehicleLocationRequest.withDriverId(session.getUserId())
                .execute(new UseCaseCallback() {
                    @Override
                    public void onNext(ApiRequest caller, Object data) {
                        handleVehicle(caller, (Vehicle) data);
                    }

                    @Override
                    public void onCompleted(ApiRequest caller) {
                        Log.e(TAG, "onCompleted: update vehicle location completed.");
                    }

                    @Override
                    public void onError(ApiRequest caller, Throwable throwable) {
                        Log.e("devlog_serviceError", "Error" + throwable.toString());
                        // Cleared so the next onStartCommand starts tracking again.
                        vehicleLocationRequest = null;
                        throwable.printStackTrace();
                        errorHandler.handleError(throwable);
                        handleState(ConnectionState.GPS_ERROR);
                    }

                    public void handleVehicle(ApiRequest caller, Vehicle vehicle) {
                        // Uses the vehicle's driver id, so the topic comes from the vehicle rather
                        // than the session.
                        publishLocation(new LocationData(vehicle.getLocation().latitude(), vehicle.getLocation().longitude(), vehicle.getDriverId()));
                    }
                });
    }

    /**
     * Tears down both subscriptions and the connection, then reconnects whether or not the
     * disconnect succeeded. It needs connectSubscription, mqttSubscription and mqttClient to be
     * non-null, which the calling branch in onStartCommand implies for the client.
     */
    private void reconnectMqtt() {
        connectSubscription.unsubscribe();
        mqttSubscription.unsubscribe();
        mqttClient.disconnect()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<IMqttToken>() {
                    @Override
                    public void onCompleted() {
                        // With subscribeOn(io) and no observeOn, this callback and the connectMqtt
                        // it starts run on an io thread.
                        connectMqtt();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        connectMqtt();
                    }

                    @Override
                    public void onNext(IMqttToken ack) {
                    }
                });
    }

    /**
     * Skips while CONNECTING; otherwise shows the connecting status and, after a 3000 ms timer
     * delivered on the main thread, builds a new client unless the current one is ready. `state`
     * leaves CONNECTING through a Connected or ConnectingFailed status, a creation exception, or
     * any handleState call such as a successful publish.
     */
    private void connectMqtt() {
        if (state == ConnectionState.CONNECTING) {
            Log.e("devlog", "state is connecting yet");
        } else {
            handleState(ConnectionState.CONNECTING);
            // connect after a short delay on the main thread
            connectTimer = Observable.timer(3000, TimeUnit.MILLISECONDS, Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            // Observable.timer emits a single 0L tick, which connect does not use.
                            connect((Long) o);
                        }

                        public void connect(Long tick) {
                            // Skips building a client when one is connected and its pipeline is
                            // still live.
                            if (!isMqttReady()) {
                                try {
                                    // The old subscriptions are released before the client is
                                    // replaced, so their callbacks stop acting on it.
                                    unsubscribeQuietly(mqttSubscription);
                                    unsubscribeQuietly(connectSubscription);
                                    mqttClient = null;
                                    // MemoryPersistence keeps in-flight message state in memory
                                    // only, so it is lost if the process dies.
                                    mqttClient = new RxMqttClientFactory()
                                            .create(brokerAddress, brokerPort, clientId, false, ClientType.Async,
                                                    new MemoryPersistence());

                                    MqttConnectOptions options = new MqttConnectOptions();
                                    options.setUserName(username);
                                    options.setPassword(password.toCharArray());
                                    // A persistent session keeps this client id's subscriptions on
                                    // the broker across reconnects, and automatic reconnect lets
                                    // the client retry a lost connection on its own.
                                    options.setCleanSession(false);
                                    options.setAutomaticReconnect(true);
                                    mqttClient.setConnectOptions(options);

                                    Log.e(TAG, "start: broker info: username: " + username + " ,clientId: " + clientId);
                                    // Connection status changes are handled on the main thread
                                    // alongside the rest of the notification code.
                                    mqttSubscription = mqttClient.statusReports().subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<ConnectionStatus>() {
                                                @Override
                                                public void onNext(ConnectionStatus status) {
                                                    onConnectionStatus(status);
                                                }

                                                @Override
                                                public void onCompleted() {
                                                }

                                                @Override
                                                public void onError(Throwable throwable) {
                                                }

                                                public void onConnectionStatus(ConnectionStatus status) {
                                                    // On connect, waits for the first last-known
                                                    // location, turning a provider error into null, and
                                                    // publishes it before showing the connected status.
                                                    if (status.getState() == ClientState.Connected) {
                                                        Location location = locationProvider.lastLocation()
                                                                .onErrorResumeNext(Observable.<Location>just(null))
                                                                .toBlocking()
                                                                .first();
                                                        Log.e("devlog_loc_on_conn", String.valueOf(location));
                                                        if (location != null) {
                                                            publishLocation(new LocationData(location.getLatitude(),
                                                                    location.getLongitude(),
                                                                    session.getUserId()));
                                                        }
                                                        // Runs even when no location was available, so
                                                        // connecting alone moves the status to CONNECT.
                                                        handleState(ConnectionState.CONNECT);
                                                    }
                                                    // DISCONNECT is stored before handleMqttStatus so a
                                                    // token refresh that ends in connectMqtt is not
                                                    // blocked by the CONNECTING guard.
                                                    if (status.getState() == ClientState.ConnectingFailed) {
                                                        state = ConnectionState.DISCONNECT;
                                                        handleMqttStatus(status);
                                                    }
                                                }
                                            });
                                    // once connected, subscribe to the notification topic and forward its messages
                                    connectSubscription = mqttClient.connect()
                                            .flatMap(new Func1<IMqttToken, Observable<IMqttToken>>() {
                                                // Subscribes to the user's notification topic at QoS
                                                // 2, exactly-once delivery in MQTT.
                                                public Observable<IMqttToken> subscribeNotifications(IMqttToken ack) {
                                                    return mqttClient
                                                            .subscribe("NOTIFICATIONS." + session.getToken().getUserId(), 2);
                                                }

                                                @Override
                                                public Observable<IMqttToken> call(IMqttToken ack) {
                                                    return subscribeNotifications(ack);
                                                }
                                            })
                                            .flatMap(new Func1<IMqttToken, Observable<ReceivedMessage>>() {
                                                @Override
                                                public Observable<ReceivedMessage> call(IMqttToken ack) {
                                                    return subscribeMessages(ack);
                                                }

                                                // Streams the messages that arrive on the topic just
                                                // subscribed.
                                                public Observable<ReceivedMessage> subscribeMessages(IMqttToken ack) {
                                                    return mqttClient.messagesOn("NOTIFICATIONS." + session.getToken().getUserId());
                                                }
                                            })
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<ReceivedMessage>() {
                                                @Override
                                                public void onNext(ReceivedMessage message) {
                                                    onMessage(message);
                                                }

                                                @Override
                                                public void onCompleted() {
                                                }

                                                // A failure anywhere in connect, subscribe or
                                                // message delivery schedules a 60 second re-check
                                                // instead of reconnecting at once.
                                                @Override
                                                public void onError(final Throwable throwable) {
                                                    scheduleLocationRetry(throwable);
                                                    throwable.printStackTrace();
                                                }

                                                // Each message is handed to DriverPushMessageHandler
                                                // and, since one arrived, the status is set to
                                                // connected.
                                                public void onMessage(ReceivedMessage message) {
                                                    broadcastMessage(message.getText());
                                                    handleState(ConnectionState.CONNECT);
                                                }
                                            });
                                } catch (RxMqttException throwable) {
                                    handleState(ConnectionState.DISCONNECT);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Null-safe and idempotent, so teardown code can call it on subscriptions that never started
     * or already ended.
     */
    private void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Runs on the main thread: drops both subscriptions, disconnects, then stores the new access
     * token as the password and reconnects on success or failure. With no client, the event
     * changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAberTokenRefreshed(final TokenRefreshedEvent event) {

        unsubscribeQuietly(connectSubscription);
        unsubscribeQuietly(mqttSubscription);
        if (mqttClient != null) {
            mqttClient.disconnect()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<IMqttToken>() {
                        @Override
                        public void onCompleted() {
                            password = event.accessToken;
                            connectMqtt();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            password = event.accessToken;
                            connectMqtt();
                        }

                        @Override
                        public void onNext(IMqttToken ack) {
                        }
                    });
        }
    }

    /**
     * Positions from the event are published under the session user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChangedEvent(LocationChangedEvent event) {
        publishLocation(new LocationData(event.latitude, event.longitude, session.getUserId()));
    }

    /**
     * Serializes the coordinates as a LocationUpdateDto and publishes them to "COORDINATE." plus
     * the driver id, e.g. "COORDINATE.42" for driver 42. A null location or missing client drops
     * it without a retry; a failed publish schedules one retry after 80 seconds.
     */
    public void publishLocation(final LocationData location) {

        if (location != null) {
            final String payload = gson.toJson(new LocationUpdateDto(location.latitude, location.longitude));
            final String topic = "COORDINATE." + location.driverId;
            // Checked after the payload is built; with no client the position is dropped and no
            // retry is scheduled.
            if (mqttClient == null) {
                Log.e("devlog_topic", "mqttClient is null");
                return;
            }
            mqttClient
                    .publish(topic, payload.getBytes())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<IMqttToken>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                            Log.e("devlog_first error", location.latitude + "  " + location.longitude);
                            // Hands this location to the single publish retry; if one is already
                            // pending, this location is dropped.
                            schedulePublishRetry(location);
                        }

                        @Override
                        public void onNext(IMqttToken ack) {
                            onAck(ack);
                        }

                        public void onAck(IMqttToken ack) {
                            // An acknowledged publish counts as connected, which also cancels any
                            // pending retry timers.
                            handleState(ConnectionState.CONNECT);
                            Log.e(TAG, "location published success  " + location.latitude + "  " + location.longitude);
                        }
                    });
        }
    }

    /**
     * Used by the 60 second re-check, which only needs a live connection.
     */
    private boolean isMqttConnected() {
        return mqttClient != null && mqttClient.isConnected();
    }

    /**
     * Stricter than isMqttConnected: the connect pipeline must also still be subscribed. It reads
     * connectSubscription, so that field must be set once a client is connected.
     */
    private boolean isMqttReady() {
        return mqttClient != null && mqttClient.isConnected() && !connectSubscription.isUnsubscribed();
    }

    /**
     * Only the first error is kept while a timer is pending. After 60000 ms it classifies that
     * error if still not connected, otherwise shows the connected status; completion clears the
     * field.
     */
    private void scheduleLocationRetry(final Throwable error) {
        if (retryTimer == null) {
            retryTimer = new DelayedTask().withDelay(60000L);
            retryTimer.execute(new UseCaseCallback() {
                @Override
                public void onNext(ApiRequest caller, Object data) {
                    if (!isMqttConnected()) {
                        handleMqttThrowable(error);
                    } else {
                        handleState(ConnectionState.CONNECT);
                    }
                }

                @Override
                public void onCompleted(ApiRequest caller) {
                    retryTimer = null;
                }

                @Override
                public void onError(ApiRequest caller, Throwable throwable) {
                }
            });
        }
    }

    /**
     * Keeps one retry: after 80000 ms the same position is published once more. On success the
     * field is cleared via onAck, handleState and showConnected; on a second failure it is cleared
     * here and the error goes to handleHashError.
     */
    private void schedulePublishRetry(final LocationData location) {
        if (retryPublishTimer == null) {
            retryPublishTimer = new DelayedTask().withDelay(80000L);
            retryPublishTimer.execute(new UseCaseCallback() {
                @Override
                public void onNext(ApiRequest caller, Object data) {
                    final String payload = gson.toJson(new LocationUpdateDto(location.latitude, location.longitude));
                    Log.e("devlog", "retry To publish location");
                    final String topic = "COORDINATE." + location.driverId;
                    mqttClient
                            .publish(topic, payload.getBytes())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<IMqttToken>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    Log.e("devlog_second error", location.latitude + "  " + location.longitude);
                                    retryPublishTimer = null;
                                    // Cleared before handing off so a later publish failure can
                                    // schedule a new retry.
                                    handleHashError(throwable, location);
                                }

                                @Override
                                public void onNext(IMqttToken ack) {
                                    onAck(ack);
                                }

                                public void onAck(IMqttToken ack) {
                                    handleState(ConnectionState.CONNECT);
                                    Log.e(TAG, "location published success with retry" + location.latitude + "  " + location.longitude);
                                }
                            });
                }

                @Override
                public void onCompleted(ApiRequest caller) {
                }

                @Override
                public void onError(ApiRequest caller, Throwable throwable) {
                }
            });
        }
    }

    /**
     * Only the exact message "Bad user name or password" starts a token refresh; any other
     * failure, including an unrelated message, shows the stopped status.
     */
    private void handleMqttStatus(ConnectionStatus status) {
        if (status.getError().getMessage().equals("Bad user name or password")) {
            refreshAccessToken();
        } else {
            Log.e("devlog", "checkMqttError___showError");
            handleState(ConnectionState.DISCONNECT);
        }
    }

    /**
     * Matches the token exception's full message text including its suffix; any other throwable
     * shows the stopped status.
     */
    private void handleMqttThrowable(Throwable throwable) {
        if (throwable instanceof RxMqttTokenException && throwable.getMessage().equals("Bad user name or password (4)")) {
            refreshAccessToken();
        } else {
            Log.e("devlog", "checkMqttError___showError");
            handleState(ConnectionState.DISCONNECT);
        }
    }

    // falls back to updating the location over HTTP when MQTT publishing fails
    private void handleHashError(Throwable throwable, final LocationData location) {
        // An authentication failure refreshes the token and skips the HTTP fallback, so this
        // position is not sent.
        if (throwable instanceof RxMqttTokenException && throwable.getMessage().equals("Bad user name or password (4)")) {
            refreshAccessToken();
        } else {
            updateLocationHash(location);
        }
    }

    /**
     * Sends the position through remoteStore under the session user id rather than
     * location.driverId. Failure shows the stopped status and completion clears the field.
     */
    private void updateLocationHash(LocationData location) {
        hashUpdateRequest = new DriverLocationUpdate(remoteStore)
                .withDriverId(session.getUserId())
                .withLocationHash(new LocationHashUpdateDto(location.latitude, location.longitude));
        hashUpdateRequest.execute(new UseCaseCallback() {
            @Override
            public void onNext(ApiRequest caller, Object data) {
                onHashUpdated(caller, (Void) data);
            }

            @Override
            public void onCompleted(ApiRequest caller) {
                hashUpdateRequest = null;
            }

            @Override
            public void onError(ApiRequest caller, Throwable throwable) {
                Log.e("devlog", "checkMqttError___showError");
                handleState(ConnectionState.DISCONNECT);
            }

            public void onHashUpdated(ApiRequest caller, Void data) {
                Log.e("devlog", "location update via put");
            }
        });
    }

    /**
     * Single-flight: while a refresh is pending, further calls do nothing. It builds a
     * refresh_token grant reusing the client id, secret, scope and hwid from the stored access
     * token request plus the current push token, then on success saves the token and reconnects.
     */
    private void refreshAccessToken() {
        if (this.tokenRefreshRequest == null) {
            if (mqttClient != null) {
                // Fire-and-forget disconnect; onErrorResumeNext turns a failure into completion,
                // because a subscribe with no error handler in RxJava 1 would otherwise throw.
                mqttClient.disconnect().onErrorResumeNext(Observable.<IMqttToken>empty()).subscribe();
            }
            Token token = session.getToken();
            AccessTokenRequest oldRequest = session.getAccessTokenRequest();
            RefreshTokenAccessToken refreshRequest = new RefreshTokenAccessToken();
            refreshRequest.setRefreshToken(token.getRefreshToken());
            refreshRequest.setClientId(oldRequest.getClientId());
            refreshRequest.setClientSecret(oldRequest.getClientSecret());
            refreshRequest.setScope(oldRequest.getScope());
            refreshRequest.setGrantType("refresh_token");
            refreshRequest.setHwid(oldRequest.getHwid());
            refreshRequest.setPushToken(session.getGcmToken());

            tokenRefreshRequest = new TokenRefreshRequest(aberApi);
            tokenRefreshRequest.withRefreshToken(refreshRequest).execute(new UseCaseCallback() {
                @Override
                public void onNext(ApiRequest caller, Object data) {
                    handleTokenRefresh(caller, (Token) data);
                }

                @Override
                public void onCompleted(ApiRequest caller) {
                    // Cleared on completion so the next authentication failure can start another
                    // refresh.
                    tokenRefreshRequest = null;
                }

                @Override
                public void onError(ApiRequest caller, Throwable throwable) {
                    tokenRefreshRequest = null;
                    handleState(ConnectionState.DISCONNECT);
                }

                public void handleTokenRefresh(ApiRequest caller, Token refreshedToken) {
                    session.setToken(refreshedToken);
                    // Stores the refresh request as the access token request, so the next refresh
                    // reads its client fields from it.
                    session.setAccessTokenRequest(refreshRequest);
                    password = refreshedToken.getAccessToken();
                    // connectMqtt runs only if `state` is not CONNECTING; the ConnectingFailed
                    // path stores DISCONNECT first to allow this.
                    connectMqtt();
                }
            });
        }
    }

    /**
     * Despite its name, this starts DriverPushMessageHandler as a service with the message text
     * under the "data" extra.
     */
    private void broadcastMessage(String message) {
        Intent driverPushIntent = new Intent(this, DriverPushMessageHandler.class);
        Bundle args = new Bundle();
        Log.e(TAG, "broadcastMessage: message: " + message);
        args.putString("data", message);
        driverPushIntent.putExtras(args);
        startService(driverPushIntent);
    }

    /**
     * Unregisters from EventBus first so no events arrive during teardown, then cancels tracking,
     * timers and requests. It disconnects on an io thread without waiting and ignores the result.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (vehicleLocationRequest != null) {
            vehicleLocationRequest.cancel();
        }
        vehicleLocationRequest = null;
        unsubscribeQuietly(connectTimer);
        unsubscribeQuietly(connectSubscription);
        unsubscribeQuietly(mqttSubscription);
        if (retryTimer != null) {
            retryTimer.cancel();
        }
        if (retryPublishTimer != null) {
            retryPublishTimer.cancel();
        }
        if (tokenRefreshRequest != null) {
            tokenRefreshRequest.cancel();
        }
        if (hashUpdateRequest != null) {
            hashUpdateRequest.cancel();
        }
        if (mqttClient != null) {
            mqttClient.disconnect()
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<IMqttToken>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onNext(IMqttToken ack) {
                            onAck(ack);
                        }

                        public void onAck(IMqttToken ack) {
                        }
                    });
        }
        // With the field null, a late publishLocation call returns early instead of using the old
        // client.
        mqttClient = null;
        super.onDestroy();
        Log.e(TAG, "Service stopped.");
    }

    /**
     * GPS_ERROR is only passed to handleState to choose a notification; showGpsError stores
     * DISCONNECT.
     */
    private enum ConnectionState {
        CONNECT, CONNECTING, DISCONNECT, GPS_ERROR
    }

    /**
     * Used to serialize the location payloads in publishLocation and its retry.
     */
    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public void setLocalStore(DataRepository localStore) {
        this.localStore = localStore;
    }

    /**
     * Backs both the vehicle tracking query and the HTTP location fallback.
     */
    public void setRemoteStore(DataRepository remoteStore) {
        this.remoteStore = remoteStore;
    }

    /**
     * Feeds the tracking query and the last-location read on connect.
     */
    public void setLocationProvider(com.cydarel.ajancy.commons.service.local.GoogleApi locationProvider) {
        this.locationProvider = locationProvider;
    }

    /**
     * Supplies the user id, token, access token request and push token, and receives the new token
     * and request after a refresh.
     */
    public void setSession(com.cydarel.ajancy.commons.preferences.PreferencesStore session) {
        this.session = session;
    }

    /**
     * Used only to build the token refresh request.
     */
    public void setAberApi(AberApi aberApi) {
        this.aberApi = aberApi;
    }
}

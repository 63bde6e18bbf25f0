/*
 * Starts DriverGlobalService under Robolectric against an in-process Moquette MQTT broker on a
 * free loopback port, which the test hands to the app through two system properties. A second
 * client, watcher, uses the same credentials to read the driver's coordinate topic and to publish
 * to its notifications topic. The test registers on the EventBus for every event, collecting them
 * in a synchronized list that last() scans. Tests follow the service through the text of
 * notification 1900. setUp must run before startBroker, since it picks the port and signs in user
 * 7; tearDown undoes everything in reverse order.
 */
package com.cydarel.ajancy.driver.service.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.cydarel.ajancy.commons.event.GpsErrorEvent;
import com.cydarel.ajancy.commons.event.MqttConnectEvent;
import com.cydarel.ajancy.commons.event.NewTripEvent;
import com.cydarel.ajancy.commons.service.local.GoogleApi;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.AccessTokenRequest;
import com.cydarel.ajancy.driver.AppHost;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.receiver.AlarmManagerBroadcastReceiver;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.interception.InterceptHandler;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * Jobs 17 and 18: the background service as the home screen starts it, against a broker the test
 * starts, which takes only user "7" with access token "a1" (the session AppHost signs in).
 */
@RunWith(RobolectricTestRunner.class)
public class DriverGlobalServiceTest {

    @Rule
    public AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because events can arrive on other threads; iterating a synchronized list still
     * needs its lock, which last() takes.
     */
    private final List<Object> events = Collections.synchronizedList(new ArrayList<Object>());
    /**
     * Filled on the MQTT client's callback thread and read with a timed poll, so a missing publish
     * fails after 5 seconds rather than hanging.
     */
    private final BlockingQueue<String> coordinates = new LinkedBlockingQueue<>();
    private int port;
    private Server broker;
    private MqttClient watcher;
    /**
     * The authenticator reads this field on each connect, so a test that changes it before
     * startBroker changes what the broker accepts and the password the watcher sends.
     */
    private String accessToken = "a1";
    private ServiceController<DriverGlobalService> service;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the socket is closed at once so the broker can
        // bind that port later.
        ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        port = socket.getLocalPort();
        socket.close();
        // Cleared in tearDown so the broker address does not carry over into other tests.
        System.setProperty("ajancy.broker.address", "127.0.0.1");
        System.setProperty("ajancy.broker.port", String.valueOf(port));
        // User 7 is the only username the broker's authenticator accepts.
        host.signIn("7", false);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        RxJavaHooks.reset();
        if (service != null) {
            service.destroy();
        }
        if (watcher != null) {
            watcher.disconnect();
        }
        if (broker != null) {
            broker.stopServer();
        }
        System.clearProperty("ajancy.broker.address");
        System.clearProperty("ajancy.broker.port");
    }

    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    private void startBroker() throws Exception {
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        // No websocket listener, no persistence and no telemetry, so each broker starts empty and
        // binds only the chosen port.
        config.setProperty("websocket_port", "disabled");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(config), Collections.<InterceptHandler>emptyList(), null,
                new IAuthenticator() {
                    @Override
                    public boolean checkValid(String clientId, String username, byte[] password) {
                        // Only username "7" with the current accessToken as password connects;
                        // anything else is refused.
                        return "7".equals(username) && accessToken.equals(new String(password));
                    }
                }, null);
        watcher = new MqttClient("tcp://127.0.0.1:" + port, "watcher", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName("7");
        options.setPassword(accessToken.toCharArray());
        watcher.connect(options);
        // Every payload the service publishes on the driver's coordinate topic is queued as text.
        watcher.subscribe("COORDINATE.7", new IMqttMessageListener() {
            @Override
            public void messageArrived(String topic, MqttMessage message) {
                coordinates.add(new String(message.getPayload()));
            }
        });
    }

    /** Starts the service with the intent DriverServiceController sends. */
    private void startService() {
        // startNotifications only queues a service intent in the shadow application; it is taken
        // from there and run with startId 1.
        new DriverServiceController(app).startNotifications();
        service = Robolectric.buildService(DriverGlobalService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
    }

    private Notification notification() {
        // Reads the notification the service keeps under id 1900; it is null until one has been
        // posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1900);
    }

    private void awaitNotification(final int text) throws Exception {
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the notification's content text equals the given string resource.
                return app.getString(text).equals(String.valueOf(notification().extras.getCharSequence(Notification.EXTRA_TEXT)));
            }
        });
    }

    @Test
    public void connectsAndPublishesLocationFixes() throws Exception {
        startBroker();
        startService();
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        awaitNotification(R.string.ajancy_is_connecting);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The alarm repeats every 120000 ms, two minutes, and targets
        // AlarmManagerBroadcastReceiver.
        assertEquals(120000, alarm.interval);
        assertEquals(AlarmManagerBroadcastReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        awaitNotification(R.string.ajancy_is_running);
        Location fix = new Location("gps");
        fix.setLatitude(35.7);
        fix.setLongitude(51.4);
        ((GoogleApi) ReflectionHelpers.getField(service.get(), "locationProvider")).onLocationChanged(fix);
        assertEquals("{\"lat\":35.7,\"lng\":51.4}", coordinates.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void failuresOfferRetriesThatRestartTheService() throws Exception {
        final TestScheduler clock = new TestScheduler();
        // Only the computation scheduler is replaced, so the 4 minutes advanced below reach the
        // service's location timeout without waiting in real time.
        RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
            public Scheduler call(Scheduler scheduler) {
                return clock;
            }
        });
        startService();
        // no broker yet
        awaitNotification(R.string.ajancy_is_stopped);
        // Each failure notification carries a first action that restarts the service; sending it
        // must start an ACTION_NOTIFICATION_RESTART intent.
        notification().actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ACTION_NOTIFICATION_RESTART", shadowOf(app).getNextStartedService().getAction());

        // the tracking finds no location
        clock.advanceTimeBy(4, TimeUnit.MINUTES);
        awaitNotification(R.string.retryServiceLocationDialogMessage);
        notification().actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals("ACTION_NOTIFICATION_RESTART", restart.getAction());
        // The location timeout also posts a GpsErrorEvent on the bus.
        assertNotNull(last(GpsErrorEvent.class));

        startBroker();
        // Delivering the restart intent as startId 2, now that a broker is up, must bring the
        // service to running.
        service.withIntent(restart).startCommand(0, 2);
        awaitNotification(R.string.ajancy_is_running);
    }

    @Test
    public void rejectedTokenIsRefreshedAndTheSessionReconnects() throws Exception {
        // The broker now wants a2 while the signed-in session holds a1, so the first connect is
        // refused and the service must refresh through POST /auth/token.
        accessToken = "a2";
        host.answer("POST /auth/token", "{\"accessToken\":\"a2\",\"refreshToken\":\"r2\",\"userId\":\"7\"}");
        DriverApplication.getAppComponent().getSession().setAccessTokenRequest(new AccessTokenRequest());
        startBroker();
        startService();
        awaitNotification(R.string.ajancy_is_running);
        // The refresh request must carry refresh token r1 from the signed-in session.
        assertTrue(host.request("POST /auth/token").getBody().readUtf8().contains("\"refreshToken\":\"r1\""));
    }

    @Test
    public void stoppingStartsNothingAndLeavesNothingRunning() throws Exception {
        startBroker();
        startService();
        awaitNotification(R.string.ajancy_is_running);
        // Cleared after the first connect so only a connect made after the stop is found.
        events.clear();
        service.withIntent(new Intent(app, DriverGlobalService.class).setAction("ACTION_NOTIFICATION_STOP")).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(last(MqttConnectEvent.class));
        service.destroy();

        // stopped before its delayed connect runs
        startService();
        service.destroy();
        // Nulled so tearDown does not destroy the service a second time.
        service = null;
        final long end = System.currentTimeMillis() + 6000;
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                // Returns early on a connect event, otherwise gives up after 6 seconds; the assert
                // below then requires that no connect came.
                return last(MqttConnectEvent.class) != null || System.currentTimeMillis() > end;
            }
        });
        assertNull(last(MqttConnectEvent.class));
    }

    @Test
    public void handsPushMessagesToTheHandler() throws Exception {
        host.answer("GET /trips/t1/", "{\"data\":{\"type\":\"trips\",\"id\":\"t1\",\"attributes\":{\"state\":\"pending\"}}}");
        startBroker();
        startService();
        awaitNotification(R.string.ajancy_is_running);
        // Published at QoS 2 on the driver's notifications topic; the service is expected to pass
        // it on by starting DriverPushMessageHandler.
        watcher.publish("NOTIFICATIONS.7", "{\"code\":1,\"id\":\"t1\"}".getBytes(), 2, false);
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(app).peekNextStartedService() != null;
            }
        });
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals(DriverPushMessageHandler.class.getName(), push.getComponent().getClassName());
        // The handler is run by hand because Robolectric only records started services; it fetches
        // trip t1 and posts a NewTripEvent.
        Robolectric.buildIntentService(DriverPushMessageHandler.class, push).create().handleIntent();
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                return last(NewTripEvent.class) != null;
            }
        });
        assertEquals("t1", last(NewTripEvent.class).trip.getId());
    }

    private <T> T last(Class<T> type) {
        T found = null;
        synchronized (events) {
            for (Object event : events) {
                // Scans the whole list and keeps the last match, so the most recent event of the
                // type wins; null when none has arrived.
                found = type.isInstance(event) ? type.cast(event) : found;
            }
        }
        return found;
    }
}

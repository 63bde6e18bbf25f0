/*
 * Drives TripActivity under Robolectric against AppHost's stubbed server. Each test signs in,
 * answers the trip, driver, credit, pay-type and directions requests, and reads trip t1 and the
 * current user once through a fresh RemoteRepository so both are in the local database. It then
 * builds the screen and waits until the credit request has gone out and the origin and destination
 * rows are filled. From there tests click through layouts and dialogs, answering each state PUT
 * before the click that sends it and reading the sent body with stateSent. RxJava's computation
 * scheduler is swapped for a hand-driven TestScheduler, which tearDown resets. Other tests post
 * EventBus events, run DriverPushMessageHandler directly or read private fields through
 * ReflectionHelpers.
 */
package com.cydarel.ajancy.driver.presentation.view.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydarel.ajancy.commons.data.dao.generated.DaoMaster;
import com.cydarel.ajancy.commons.data.model.PaymentMethod;
import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.repository.DataRepositoryImpl;
import com.cydarel.ajancy.commons.data.repository.RemoteRepository;
import com.cydarel.ajancy.commons.event.TripCancelledEvent;
import com.cydarel.ajancy.commons.event.TripLoadRequestEvent;
import com.cydarel.ajancy.commons.presentation.view.gateway_payment.GatewayActivity;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.service.remote.aber.interceptor.AddAppVersionHeaderInterceptor;
import com.cydarel.ajancy.commons.service.remote.json.geojson.Point;
import com.cydarel.ajancy.driver.AppHost;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.view.home.HomeActivity;
import com.cydarel.ajancy.driver.service.local.DriverPushMessageHandler;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * Job 7: the trip screen opened on the driver's current trip (stored locally as the accept left
 * it, the driver read from the server), through its states, cancel paths, amend, calls and credit.
 */
@RunWith(RobolectricTestRunner.class)
public class TripActivityTest {

    @Rule
    public AppHost host = new AppHost();

    /**
     * Installed as the computation scheduler in openTrip, so timers the screen schedules there
     * move only when a test calls advanceTimeBy; the pay-type poll shows up only after the 10
     * seconds advanced in the first test.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Kept beside the activity so a test can recreate the screen, as the rotation test does, and
     * then swap in the new instance.
     */
    private ActivityController<TripActivity> controller;
    private TripActivity activity;

    /**
     * The included passenger of trip t1. Its mobile is the number the call dialog dials, and its
     * currentTripId points back at t1, which the map test relies on.
     */
    private static final String PASSENGER = "{\"type\":\"users\",\"id\":\"p1\",\"attributes\":{\"firstName\":\"Sara\","
            + "\"mobile\":\"09120000001\",\"currentTripId\":\"t1\",\"passengerProfile\":{}}}";
    /**
     * The single leg s1. Coordinates are GeoJSON order [lng, lat], so [51.4,35.7] is latitude
     * 35.7, longitude 51.4, as seen in the map URL and directions query below.
     */
    private static final String LEG = "{\"type\":\"subtrips\",\"id\":\"s1\",\"attributes\":{"
            + "\"startLocation\":{\"type\":\"Point\",\"coordinates\":[51.4,35.7]},"
            + "\"endLocation\":{\"type\":\"Point\",\"coordinates\":[51.45,35.75]}}}";
    /**
     * Driver d1 with vehicle v1 included. The vehicle's location [51.3,35.6] is latitude 35.6,
     * longitude 51.3, the origin of the directions request and the start point of the heading
     * test.
     */
    private static final String DRIVER = "{\"data\":{\"type\":\"users\",\"id\":\"d1\",\"attributes\":{\"firstName\":\"Reza\","
            + "\"currentTripId\":\"t1\"},\"relationships\":{\"vehicle\":{\"data\":{\"type\":\"vehicles\",\"id\":\"v1\"}}}},"
            + "\"included\":[{\"type\":\"vehicles\",\"id\":\"v1\",\"attributes\":{\"driverId\":\"d1\",\"state\":\"in_trip\","
            + "\"location\":{\"type\":\"Point\",\"coordinates\":[51.3,35.6]}}}]}";
    /**
     * A directions answer with status OK and one leg holding one encoded polyline step; the tests
     * check only that routes get drawn, not their points.
     */
    private static final String ROUTE = "{\"status\":\"OK\",\"routes\":[{\"legs\":[{\"steps\":[{\"polyline\":"
            + "{\"points\":\"_p~iF~ps|U_ulLnnqC_mqNvxq`@\"}}]}]}]}";

    /**
     * Builds a JSON:API trip with the given id and state, one subtrip s1, and the passenger and
     * leg included. The multi-stop test edits this text with replace, so the substrings
     * "id":"s1"}] and LEG followed by "]" must stay exactly as written.
     */
    private static String trip(String id, String state) {
        return "{\"data\":{\"type\":\"trips\",\"id\":\"" + id + "\",\"attributes\":{\"state\":\"" + state + "\",\"isReserve\":false,"
                + "\"cost\":12000,\"finalCost\":15000,\"startAddress\":\"Azadi\",\"endAddress\":\"Vanak\",\"paymentMethod\":0,"
                + "\"startLocation\":{\"type\":\"Point\",\"coordinates\":[51.4,35.7]},"
                + "\"endLocation\":{\"type\":\"Point\",\"coordinates\":[51.45,35.75]}},\"relationships\":{\"passenger\":"
                + "{\"data\":{\"type\":\"users\",\"id\":\"p1\"}},\"subTrips\":{\"data\":[{\"type\":\"subtrips\",\"id\":\"s1\"}]}}},"
                + "\"included\":[" + PASSENGER + "," + LEG + "]}";
    }

    /** A fresh view of the app's database (its own session, so nothing is read from a cache). */
    private static RemoteRepository store() {
        // Opens the app's "ajancy-driver-db" file with a new DaoSession on each call, so what is
        // read reflects the database rows, not objects the screen's own session holds.
        DataRepositoryImpl local = new DataRepositoryImpl(RuntimeEnvironment.getApplication(), new DaoMaster(new DaoMaster.DevOpenHelper(
                RuntimeEnvironment.getApplication(), "ajancy-driver-db").getWritableDb()).newSession(), DriverApplication.getAppComponent().getSession());
        // Wraps that local store with the API client. Reading through it fetches from the stubbed
        // server and saves the result locally, which is how open() leaves the trip and driver in
        // place.
        return new RemoteRepository(local, new AberApi(new AddAppVersionHeaderInterceptor("k", "1")),
                DriverApplication.getAppComponent().getSettings(), DriverApplication.getAppComponent().getSession());
    }

    /**
     * Signs in with the driver and trip t1 (in the given state) stored as home and the accept leave them, and
     * opens the screen as home does.
     */
    private void open(String state) throws Exception {
        // Uses the plain trip JSON for the given state; tests needing a changed trip call openTrip
        // directly.
        openTrip(trip("t1", state));
    }

    /** As open, with trip t1 as the server gives it. */
    private void openTrip(String trip) throws Exception {
        // Set before the activity is built so every computation timer the screen creates runs on
        // the test clock from the start.
        RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return clock;
            }
        });
        // Granted ahead of time because Robolectric refuses permissions that were never granted,
        // and the screen starts location work on launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        host.signIn("d1", false);
        // The support number and minimum credit feed the call and add-credit checks in
        // priceAmendCallsAndAddCredit: the minimum 5000 against remainCredit 1200 below.
        DriverApplication.getAppComponent().getSettings().setSupportPhoneNumber("02100000000");
        DriverApplication.getAppComponent().getSettings().setDriverMinimumCredit(5000);
        // All answers are registered before the screen starts, since it requests them while it
        // loads. Pay-type method 1 is what the first test later sees shown as Credit.
        host.answer("GET /trips/t1/", trip).answer("GET /users/me", DRIVER)
                .answer("GET /credit", "{\"remainCredit\":1200}").answer("GET /trips/t1/pay-type", "{\"method\":1}")
                .answer("GET /maps/api/directions/json", ROUTE);
        // These blocking reads must finish before the screen is built, which then finds t1 and d1
        // in the database.
        store().getTripById("t1").toBlocking().first();
        store().getCurrentUser().toBlocking().first();
        // setup() runs create, start and resume, so loading has begun when get() returns.
        controller = Robolectric.buildActivity(TripActivity.class, new Intent(RuntimeEnvironment.getApplication(), TripActivity.class))
                .setup();
        activity = controller.get();
        // Both conditions are reached asynchronously. Waiting for them keeps tests from clicking
        // before the trip has been bound to the views.
        host.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.request("GET /credit") != null && activity.originDestinationLinearLayout.getChildCount() > 0;
            }
        });
    }

    @After
    public void tearDown() {
        // Without this the TestScheduler would stay hooked in for later test classes in the same
        // JVM.
        RxJavaHooks.reset();
    }

    /**
     * Polls through host.await until the given layout is visible, since state changes land after
     * the server's answer.
     */
    private void await(final int layout) throws Exception {
        host.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(layout).getVisibility() == View.VISIBLE;
            }
        });
    }

    /**
     * A closing screen must both finish and have started HomeActivity; nextStarted also consumes
     * that intent.
     */
    private void awaitClosed() throws Exception {
        host.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(HomeActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    /** Clicks and runs the main looper, where ButterKnife's click listeners enable clicks again. */
    private void click(int id) {
        // Looks the id up from the decor view, so it finds views anywhere in the window.
        click(activity.getWindow().getDecorView(), id);
    }

    /**
     * The idle afterwards runs anything the click posted to the main looper before the test
     * continues.
     */
    private void click(View view, int id) {
        view.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so pending fragment transactions are committed and the dialog can be found by
     * tag; the confirm and cancel dialogs use the empty tag "". A tag that was never shown makes
     * getView throw a NullPointerException.
     */
    private View dialog(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /**
     * Removes the recorded PUT from host.requests after reading it, so a second state change in
     * the same test is not mistaken for the first.
     */
    private String stateSent() throws Exception {
        RecordedRequest request = host.request("PUT /trips/t1/state");
        host.requests.remove(request);
        return request.getBody().readUtf8();
    }

    /**
     * Walks accepted, arrived, loaded and completed, checking at each step the layout shown and
     * the exact body sent.
     */
    @Test
    public void tripGoesFromAcceptedThroughArrivedAndLoadedToCompleted() throws Exception {
        open("accepted");
        await(R.id.arrived_layout);
        assertEquals(View.GONE, activity.findViewById(R.id.start_layout).getVisibility());
        // the route from the vehicle to the pick-up point, drawn with its markers
        host.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.routePolylines.size() == 2;
            }
        });
        // The query is origin=lat,lng with the comma URL-encoded: from the vehicle at 35.6,51.3 to
        // the pick-up at 35.7,51.4.
        assertTrue(host.request("GET /maps/api/directions/json").getPath().contains("origin=35.6%2C51.3&destination=35.7%2C51.4"));
        assertNotNull(activity.originMarker);
        // Map opens the route of the passenger's current trip, this one, in a maps app
        click(R.id.imgMap);
        // The pick-up comes first with six decimals, followed by the leg's start and end as the
        // JSON gives them.
        assertEquals("http://maps.google.com/maps?daddr=35.700000,51.400000+to:35.7,51.4+to:35.75,51.45&z=16&directionsmode=driving",
                host.nextStarted().getDataString());
        // the payment method is polled, shown and saved
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        host.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) activity.findViewById(R.id.priceAreaViewPayment)).getText().toString().contains("Credit");
            }
        });
        assertEquals(PaymentMethod.CREDIT, store().getTripById("t1").toBlocking().first().getPaymentMethod());

        // Each answer is queued before its click because the click sends the PUT at once.
        host.answer("PUT /trips/t1/state", trip("t1", "arrived"));
        click(R.id.btn_driver_arrived);
        await(R.id.start_layout);
        assertEquals("{\"state\":\"arrived\"}", stateSent());
        host.answer("PUT /trips/t1/state", trip("t1", "loaded"));
        click(R.id.btn_start_trip);
        await(R.id.lytEndTripAndAmend);
        assertEquals("{\"state\":\"loaded\"}", stateSent());
        host.answer("PUT /trips/t1/state", trip("t1", "completed"));
        click(R.id.btn_end_trip);
        // Ending needs the confirmation in EndTripDialog; only its accept button sends the
        // completed state.
        click(dialog("EndTripDialog"), R.id.btn_accept);
        awaitClosed();
        assertEquals("{\"state\":\"completed\"}", stateSent());
    }

    @Test
    public void screenFollowsTheStoredStateAndTheServersAnswer() throws Exception {
        // A trip stored as arrived opens straight on the start layout, with the arrived layout
        // hidden.
        open("arrived");
        await(R.id.start_layout);
        assertEquals(View.GONE, activity.findViewById(R.id.arrived_layout).getVisibility());
        // the server's trip, not the requested state, decides: a trip cancelled meanwhile closes
        host.answer("PUT /trips/t1/state", trip("t1", "canceled"));
        click(R.id.btn_start_trip);
        awaitClosed();
        // The request still asked for loaded; only the answer said canceled.
        assertEquals("{\"state\":\"loaded\"}", stateSent());
    }

    @Test
    public void refusedStateChangeShowsErrorKeepsScreenAndTappingAgainResends() throws Exception {
        open("accepted");
        await(R.id.arrived_layout);
        // A 422 answer shows the ERROR fragment and leaves the arrived layout up. The failed PUT
        // is consumed by stateSent so the retry's body is read on its own.
        host.answer("PUT /trips/t1/state", 422, "{}");
        click(R.id.btn_driver_arrived);
        host.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getSupportFragmentManager().findFragmentByTag("ERROR") != null;
            }
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.arrived_layout).getVisibility());
        assertEquals("{\"state\":\"arrived\"}", stateSent());
        host.answer("PUT /trips/t1/state", trip("t1", "arrived"));
        click(R.id.btn_driver_arrived);
        await(R.id.start_layout);
        assertEquals("{\"state\":\"arrived\"}", stateSent());
    }

    @Test
    public void driverCancelsThroughTheConfirmDialog() throws Exception {
        open("accepted");
        await(R.id.arrived_layout);
        // The first round takes the negative button and must send nothing; the second, with an
        // answer queued, confirms.
        click(R.id.btn_cancel_trip);
        click(dialog(""), R.id.btn_negative);
        assertNull(host.request("PUT /trips/t1/state"));
        host.answer("PUT /trips/t1/state", trip("t1", "canceled"));
        click(R.id.btn_cancel_trip);
        click(dialog(""), R.id.btn_positive);
        awaitClosed();
        assertEquals("{\"state\":\"canceled\"}", stateSent());
    }

    /**
     * Only the id is set; matching the current trip by id is all the screen needs here.
     */
    private static TripCancelledEvent cancelled(String id) {
        Trip trip = new Trip();
        trip.setId(id);
        return new TripCancelledEvent(trip);
    }

    @Test
    public void passengerCancelOfTheCurrentTripClosesWithItsMessage() throws Exception {
        open("accepted");
        await(R.id.arrived_layout);
        // A cancel for another trip, t2, must be ignored: after idling, no dialog exists.
        EventBus.getDefault().post(cancelled("t2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
        EventBus.getDefault().post(cancelled("t1"));
        View cancelled = dialog("");
        assertEquals(activity.getString(R.string.cancel_instance_trip_by_passenger),
                ((TextView) cancelled.findViewById(R.id.txt_message)).getText().toString());
        click(cancelled, R.id.btn_confirm);
        awaitClosed();
    }

    @Test
    public void passengerCancelDialogRecreatedOnRotationCloses() throws Exception {
        open("accepted");
        await(R.id.arrived_layout);
        EventBus.getDefault().post(cancelled("t1"));
        dialog("");
        // Recreating rebuilds the activity and restores the dialog; confirming the restored copy
        // must dismiss it as well, leaving no fragment under the tag.
        activity = controller.recreate().get();
        click(dialog(""), R.id.btn_confirm);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void priceAmendCallsAndAddCredit() throws Exception {
        open("loaded");
        await(R.id.lytEndTripAndAmend);
        click(R.id.btn_edit_price);
        // An empty body is enough; the test checks only that the amend request carries
        // {"amend":{}}.
        host.answer("PUT /trips/t1", "");
        click(dialog("EditPriceConfirmationDialog"), R.id.btn_accept_dialog);
        host.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.request("PUT /trips/t1") != null;
            }
        });
        assertEquals("{\"amend\":{}}", host.request("PUT /trips/t1").getBody().readUtf8());

        click(R.id.imgCall);
        View call = dialog("callPassengerSupport");
        // Call passenger and call support both start from the same dialog view without reopening
        // it.
        click(call, R.id.btnCallPassenger);
        assertEquals("tel:09120000001", host.nextStarted().getData().toString());
        click(call, R.id.btnCallSupport);
        Intent dial = host.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02100000000", dial.getData().toString());

        // the credit needed is the minimum (5000) less the remaining credit (1200)
        click(R.id.btn_drawer_add_credit);
        View credit = dialog("AddCredit");
        ((EditText) credit.findViewById(R.id.et_amount)).setText("3799");
        click(credit, R.id.btn_add_credit);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("3800"));
        ((EditText) credit.findViewById(R.id.et_amount)).setText("3800");
        click(credit, R.id.btn_add_credit);
        ShadowActivity.IntentForResult gateway = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GatewayActivity.class.getName(), gateway.intent.getComponent().getClassName());
        assertEquals(3800L, gateway.intent.getLongExtra("credit", 0));
        assertEquals(980, gateway.requestCode);
    }

    /** Serves the driver's avatar only when the test hands it an answer. */
    @Rule
    public MockWebServer avatars = new MockWebServer();
    /**
     * Filled only for exceptions whose subscriber is the screen's presenter, so failures of other
     * subscribers do not count.
     */
    private final List<Throwable> thrown = new ArrayList<>();
    private Object presenter;

    /** Collects what the screen's presenter throws on an event (the bus reports it and goes on). */
    @Subscribe
    public void onSubscriberException(SubscriberExceptionEvent event) {
        if (event.causingSubscriber == presenter) {
            thrown.add(event.throwable);
        }
    }

    /** Stores trip t1 and the given driver as open() does, without opening the screen. */
    private void storeTripAndDriver(String driver) throws Exception {
        host.signIn("d1", false);
        host.answer("GET /trips/t1/", trip("t1", "accepted")).answer("GET /users/me", driver);
        store().getTripById("t1").toBlocking().first();
        store().getCurrentUser().toBlocking().first();
    }

    /**
     * Builds and resumes a fresh screen; the caller keeps the controller to drive its later
     * lifecycle.
     */
    private ActivityController<TripActivity> screen() {
        return Robolectric.buildActivity(TripActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TripActivity.class)).setup();
    }

    @Test
    public void pushesBeforeTheDriverHasLoadedAreTakenWithoutFault() throws Exception {
        // The code 11 push marks the stored driver out of date. The wait reads the DAO directly
        // until upToDate is false, then /users/me is made to fail with 500.
        storeTripAndDriver(DRIVER);
        // a credit change push leaves the stored driver out of date: the screen asks the server, which fails
        Robolectric.buildIntentService(DriverPushMessageHandler.class, new Intent(RuntimeEnvironment.getApplication(),
                DriverPushMessageHandler.class).putExtra("data", "{\"code\":11}")).create().handleIntent();
        host.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "ajancy-driver-db")
                        .getWritableDb()).newSession().getDriverDao().load("d1").getUpToDate();
            }
        });
        host.answer("GET /users/me", 500, "{}");
        // The presenter is read by reflection so onSubscriberException can tell its failures apart
        // from the rest.
        presenter = ReflectionHelpers.getField(screen().get(), "presenter");
        EventBus.getDefault().register(this);
        // Unregistering in finally keeps the test object from staying on the default bus if a post
        // throws.
        try {
            TripLoadRequestEvent load = new TripLoadRequestEvent();
            load.setTrip(store().getTripById("t1").toBlocking().first());
            EventBus.getDefault().post(load);
            EventBus.getDefault().post(cancelled("t1"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Compared as a string so a failure prints every collected throwable.
        assertEquals("[]", thrown.toString());
    }

    @Test
    public void avatarArrivingAfterTheScreenClosedIsDropped() throws Exception {
        // Adds an avatarUrl that points at the avatars server to the stored driver, so the screen
        // requests it while loading.
        storeTripAndDriver(DRIVER.replace("\"firstName\":\"Reza\"",
                "\"firstName\":\"Reza\",\"avatarUrl\":\"" + avatars.url("/a.png") + "\""));
        ActivityController<TripActivity> screen = screen();
        host.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // MockWebServer's default queue holds a request until a response is enqueued, so
                // the screen's download is still open when the screen is destroyed.
                return avatars.getRequestCount() == 1;
            }
        });
        screen.pause().stop().destroy();
        // a 1x1 BMP whose bytes are all ASCII
        avatars.enqueue(new MockResponse().setBody("BM:\0\0\0\0\0\0\0006\0\0\0(\0\0\0\1\0\0\0\1\0\0\0\1\0\30\0\0\0\0\0\4\0\0\0"
                + "\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\20\40\60\0"));
        // Waits up to 2 seconds, idling the main looper every 20 ms so late callbacks run, and
        // leaves early once TripPresenter logs anything.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end && ShadowLog.getLogsForTag("TripPresenter").isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("[]", ShadowLog.getLogsForTag("TripPresenter").toString());
    }

    @Test
    public void multiStopPickupFitsEveryStopAndARefreshRedrawsItsMarkersOnce() throws Exception {
        String second = "{\"type\":\"subtrips\",\"id\":\"s2\",\"attributes\":{"
                + "\"startLocation\":{\"type\":\"Point\",\"coordinates\":[51.45,35.75]},"
                + "\"endLocation\":{\"type\":\"Point\",\"coordinates\":[51.5,35.8]}}}";
        // Adds subtrip s2, from 35.75,51.45 to 35.8,51.5, both to the relationship list and to
        // included, so the trip has two legs.
        openTrip(trip("t1", "loaded").replace("\"id\":\"s1\"}]", "\"id\":\"s1\"},{\"type\":\"subtrips\",\"id\":\"s2\"}]")
                .replace(LEG + "]", LEG + "," + second + "]"));
        await(R.id.lytEndTripAndAmend);
        // Keeps the map's own marker list, so the waits below see markers added or removed later.
        final List<Marker> markers = ReflectionHelpers.getField(activity.googleMap, "markers");
        // the driver, the origin and the two stops
        host.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return markers.size() == 4;
            }
        });
        // the camera fits both segments, 35.7,51.4 to 35.8,51.5
        CameraPosition camera = ReflectionHelpers.getField(activity.googleMap, "cameraPosition");
        // The target is the midpoint of that box: (35.7 + 35.8) / 2 = 35.75 and (51.4 + 51.5) / 2
        // = 51.45.
        assertEquals(35.75, camera.target.latitude, 1e-9);
        assertEquals(51.45, camera.target.longitude, 1e-9);

        // a trip-load push shows the pickup again
        Robolectric.buildIntentService(DriverPushMessageHandler.class, new Intent(RuntimeEnvironment.getApplication(),
                DriverPushMessageHandler.class).putExtra("data", "{\"code\":3,\"id\":\"t1\"}")).create().handleIntent();
        // The old origin marker is kept to detect the redraw: the wait ends once the screen has
        // put a new one in its place.
        final Marker origin = activity.originMarker;
        host.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.originMarker != origin;
            }
        });
        // Still four after the redraw, so the old markers were taken off rather than joined by a
        // second set.
        assertEquals(4, markers.size());
    }

    @Test
    public void driverMarkerTurnsToTheHeadingOfAMove() throws Exception {
        open("accepted");
        await(R.id.arrived_layout);
        host.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The move needs the marker placed at the vehicle's location first; its rotation
                // is then set from that point to the new one.
                return ReflectionHelpers.getField(activity, "driverMarker") != null;
            }
        });
        // the next fix, from the vehicle at 35.6,51.3 to 35.61,51.31: a heading of 39.1 degrees, north-east
        activity.moveCameraTo(new Point(35.61, 51.31));
        Object driver = ReflectionHelpers.getField(activity, "driverMarker");
        assertEquals(39.1, ReflectionHelpers.<Float>getField(driver, "rotation"), 0.1);
    }
}

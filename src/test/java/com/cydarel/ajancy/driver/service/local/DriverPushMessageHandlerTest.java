/*
 * Runs the driver app's push-message intent service under Robolectric and checks what each message
 * does to the local repository and which EventBus events it posts. setUp signs in driver "7" and
 * reads, by reflection, the repository that the service's expiry handler holds. It seeds that
 * driver and six PENDING trips, then registers the test to record every posted event. push sends
 * one message per intent, and the checks poll through host.await because the effects may land
 * later. count tallies the recorded events by type.
 */
package com.cydarel.ajancy.driver.service.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.model.TripState;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.event.QueueApprovedEvent;
import com.cydarel.ajancy.commons.event.TripCancelledEvent;
import com.cydarel.ajancy.commons.event.TripLoadRequestEvent;
import com.cydarel.ajancy.driver.AppHost;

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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Job 18's rules: each push code does its work on the local store or reloads from the server; what
 * the app cannot read is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverPushMessageHandlerTest {

    @Rule
    public AppHost host = new AppHost();
    /**
     * Synchronized because events may be posted from other threads while count reads the list.
     */
    private final List<Object> events = Collections.synchronizedList(new ArrayList<Object>());
    private DataRepository store;

    @Before
    public void setUp() throws Exception {
        host.signIn("7", false);
        // the app's local store, as the handlers hold it
        store = ReflectionHelpers.getField(ReflectionHelpers.getField(
                Robolectric.buildIntentService(DriverPushMessageHandler.class).create().get(), "tripExpiredHandler"), "repository");
        Driver driver = new Driver();
        driver.setId("7");
        // Starts up to date so the first test can see code 11 turn it to false.
        driver.setUpToDate(true);
        store.insert(driver);
        // All start PENDING, so any other state must come from a push: c7, c8, c9, x1 and a1 serve
        // the first test, and x1 and q1 the second.
        for (String id : new String[]{"c7", "c8", "c9", "x1", "a1", "q1"}) {
            Trip trip = new Trip();
            trip.setId(id);
            trip.setState(TripState.PENDING);
            store.insert(trip);
        }
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Keeps this instance from recording events after its test ends, since the default bus
        // outlives it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Taking Object means every event posted on the default bus while registered is recorded.
     */
    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    private void push(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverPushMessageHandler.class);
        // A null message is put under "other", so the intent carries no "data" extra at all: this
        // is the payload-less case.
        Robolectric.buildIntentService(DriverPushMessageHandler.class, intent.putExtra(json == null ? "other" : "data", json))
                .create().handleIntent();
    }

    /**
     * Polls the store until the trip exists and has the given state; a missing trip counts as not
     * yet.
     */
    private void awaitState(final String tripId, final TripState state) throws Exception {
        host.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                Trip trip = store.loadEntity(Trip.class, tripId);
                return trip != null && trip.getState() == state;
            }
        });
    }

    /**
     * For example, trip("t2", "completed") gives a trips document with id t2, attributes.state
     * "completed" and no sub-trips.
     */
    private static String trip(String id, String state) {
        return "{\"data\":{\"type\":\"trips\",\"id\":\"" + id + "\",\"attributes\":{\"state\":\"" + state + "\"},"
                + "\"relationships\":{\"subTrips\":{\"data\":[]}}}}";
    }

    @Test
    public void localCodesChangeTheStoredTripsAndDriver() throws Exception {
        // Codes 7, 8 and 9 each cancel their trip, 5 expires x1, 10 accepts a1, and 11, with no
        // id, marks the driver as not up to date.
        push("{\"code\":7,\"id\":\"c7\"}");
        push("{\"code\":8,\"id\":\"c8\"}");
        push("{\"code\":9,\"id\":\"c9\"}");
        push("{\"code\":5,\"id\":\"x1\"}");
        push("{\"code\":10,\"id\":\"a1\"}");
        push("{\"code\":11}");
        awaitState("c7", TripState.CANCELED);
        awaitState("c8", TripState.CANCELED);
        awaitState("c9", TripState.CANCELED);
        awaitState("x1", TripState.EXPIRED);
        awaitState("a1", TripState.ACCEPTED);
        host.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Three cancelled events are expected, one for each of codes 7, 8 and 9.
                return !store.loadEntity(Driver.class, "7").getUpToDate() && count(TripCancelledEvent.class) == 3;
            }
        });
    }

    @Test
    public void serverCodesReloadTheTripAndUnreadableMessagesAreDropped() throws Exception {
        // Only these requests are answered; a reload of x1 would show up in the check at the end.
        host.answer("GET /trips/t2/", trip("t2", "completed"))
                .answer("GET /trips/t3/", trip("t3", "arrived"))
                .answer("GET /trips/t4/", trip("t4", "loaded"))
                .answer("GET /trips/q1/", trip("q1", "accepted"))
                .answer("GET /users/me", "{\"data\":{\"type\":\"users\",\"id\":\"7\",\"attributes\":{}}}");
        // Three unreadable messages: an unknown code, no code, and no data extra at all.
        push("{\"code\":99,\"id\":\"x1\"}");
        push("{\"id\":\"x1\"}");
        push(null);
        push("{\"code\":2,\"id\":\"t2\"}");
        push("{\"code\":4,\"id\":\"t3\"}");
        push("{\"code\":3,\"id\":\"t4\"}");
        push("{\"code\":6,\"id\":\"q1\",\"message\":\"approved\"}");
        awaitState("t2", TripState.COMPLETED);
        awaitState("t3", TripState.ARRIVED);
        awaitState("q1", TripState.ACCEPTED);
        // Exactly one of each across all seven pushes, so the unreadable ones must post neither
        // event.
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                return count(TripLoadRequestEvent.class) == 1 && count(QueueApprovedEvent.class) == 1;
            }
        });
        // x1 is still PENDING and no GET /trips/x1 was recorded, so the dropped messages touched
        // neither the store nor the server.
        assertEquals(TripState.PENDING, store.loadEntity(Trip.class, "x1").getState());
        assertNull(host.request("GET /trips/x1"));
    }

    private int count(Class<?> type) {
        int n = 0;
        // Locks for the whole loop, because a synchronized list only guards single calls, not
        // iteration.
        synchronized (events) {
            for (Object event : events) {
                // isInstance also counts subclasses of the given type.
                n += type.isInstance(event) ? 1 : 0;
            }
        }
        return n;
    }
}

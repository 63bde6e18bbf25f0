package com.cydarel.ajancy.driver.presentation.view.home.pending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydarel.ajancy.commons.event.NewTripEvent;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.view.home.HomeFixture;
import com.cydarel.ajancy.driver.presentation.view.trip.TripActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 4: pushed instant trips, counted down and expired by the server's clock, and accepted. */
public class PendingTripFragmentTest extends HomeFixture {

    private final List<String> pushed = new ArrayList<>();

    @Subscribe
    public void onNewTrip(NewTripEvent event) {
        pushed.add(event.trip.getId());
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /** Pushes the trip and waits until the push handler has stored it and told the app. */
    private void push(final String id) throws Exception {
        pushNewTrip(id);
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                return pushed.contains(id);
            }
        });
    }

    private int secondsLeft() {
        String digits = ((TextView) row(0, R.id.txt_timer)).getText().toString().replaceAll("[^0-9]", "");
        return digits.isEmpty() ? -1 : Integer.parseInt(digits);
    }

    @Test
    public void countsDownByServerTimeShowsDetailsAndAccepts() throws Exception {
        answerHome("active", "null");
        // t2 is live by the device's clock but expired by the server's
        host.answer("GET /trips/t1", one(trip("t1", "pending", false, 90)))
                .answer("GET /trips/t2", one(trip("t2", "pending", false, -5)))
                .answer("PUT /trips/t1/state", one(trip("t1", "accepted", false, 90)));
        startHome();
        host.await(rows(0));
        push("t2");
        host.await(rows(0));
        pushNewTrip("t1");
        host.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return rows(1).call() && secondsLeft() > 0;
            }
        });
        assertTrue(secondsLeft() <= 90);

        row(0, R.id.btn_more).performClick();
        final ViewGroup more = (ViewGroup) home.get().findViewById(R.id.instantTripMoreContainer);
        assertEquals(1, more.getChildCount());
        // the traffic toggle tapped before the map is handed over does nothing
        more.findViewById(R.id.toggleTraffic).performClick();
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) more.findViewById(R.id.txt_time)).length() > 0;
            }
        });

        row(0, R.id.btn_accept).performClick();
        host.await(started());
        assertEquals("{\"state\":\"accepted\"}", host.request("PUT /trips/t1/state").getBody().readUtf8());
        assertEquals(TripActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void tooLateAcceptExpiresTheTrip() throws Exception {
        answerHome("active", "null");
        host.answer("GET /trips/t1", one(trip("t1", "pending", false, 90)))
                .answer("PUT /trips/t1/state", 422, "{}");
        // pushed while home is away: the list reads it from the store
        host.signIn("d1", false);
        push("t1");
        startHome();
        host.await(rows(1));

        row(0, R.id.btn_accept).performClick();
        host.await(rows(0));
        assertNull(host.nextStarted());
    }

    @Test
    public void listMadeAgainOverTheSamePresenterShowsItsTripsAgain() throws Exception {
        answerHome("active", "null");
        host.answer("GET /trips/t1", one(trip("t1", "pending", false, 90)));
        // pushed before home starts, so the list's one load reads it from the store
        host.signIn("d1", false);
        push("t1");
        startHome();
        host.await(rows(1));
        // the host drops the list's view and makes it again, the fragment and its presenter staying
        FragmentManager fragments = home.get().getSupportFragmentManager();
        Fragment list = fragments.findFragmentByTag("PENDING_INSTANT_FRAGMENT");
        fragments.beginTransaction().detach(list).commitNow();
        fragments.beginTransaction().attach(list).commitNow();
        host.await(rows(1));
    }
}

/*
 * Exercises the pending reserved tab: a row's countdown by the server's clock, accepting through
 * the AcceptReserveTrip dialog, the dialog's fate on recreation, the dropping of expired and
 * refused trips, and the adapter's expiry callback. The helpers openWithR1 and accept carry the
 * shared steps. accept needs the list to be showing a row at position 0 already.
 */
package com.cydarel.ajancy.driver.presentation.view.home.reserved;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.view.home.HomeFixture;
import com.cydarel.ajancy.driver.presentation.view.home.pending2.PendingTripAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/** Job 5: pending reserved trips, accepted through the dialog, dropped when expired or taken. */
public class PendingReservedTripFragmentTest extends HomeFixture {

    private void accept() {
        row(0, R.id.btn_observe).performClick();
        // Idling lets the dialog's fragment transaction commit, so findFragmentByTag can see it.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = home.get().getSupportFragmentManager().findFragmentByTag("AcceptReserveTrip");
        dialog.getView().findViewById(R.id.btnAccept).performClick();
    }

    /** Home on the pending reserved tab, listing r1. */
    private void openWithR1() throws Exception {
        answerHome("active", "null");
        host.answer(PENDING_RESERVED, trips(trip("r1", "pending", true, 3600)));
        startHome();
        host.await(rows(0));
        openTab(2);
        host.await(rows(1));
    }

    @Test
    public void acceptsThroughTheDialog() throws Exception {
        answerHome("active", "null");
        host.answer(PENDING_RESERVED, trips(trip("r1", "pending", true, 3600)))
                .answer("PUT /trips/r1/state", one(trip("r1", "accepted", true, 3600)));
        startHome();
        host.await(rows(0));
        openTab(2);
        // r1 expires 3600 s after the server's clock. A countdown by that clock reads 60 min 0 s
        // or, a tick later, 59 min and some seconds. A countdown by the later device clock would
        // not match either form.
        host.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return rows(1).call() && ((TextView) row(0, R.id.txt_timer)).getText().toString()
                        .matches("Time left: (60 min 0|59 min \\d+) s");
            }
        });

        accept();
        // The accepted trip leaves the pending list, and the body sent must carry the accepted
        // state.
        host.await(rows(0));
        assertEquals("{\"state\":\"accepted\"}", host.request("PUT /trips/r1/state").getBody().readUtf8());
    }

    @Test
    public void aDialogOpenOnRotationCloses() throws Exception {
        openWithR1();
        row(0, R.id.btn_observe).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After recreation no dialog is found under its tag, so a dialog that was open is not
        // restored.
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.get().getSupportFragmentManager().findFragmentByTag("AcceptReserveTrip"));
    }

    @Test
    public void expiredOrTakenTripsLeaveTheList() throws Exception {
        answerHome("active", "null");
        // r2 is live by the device's clock but expired by the server's
        host.answer(PENDING_RESERVED, trips(trip("r1", "pending", true, 3600), trip("r2", "pending", true, -60)))
                .answer("PUT /trips/r1/state", 422, "{}");
        startHome();
        host.await(rows(0));
        openTab(2);
        // Waiting for the request as well keeps an earlier empty state from passing. r2 expired 60
        // s before the server's clock and must not be listed, which leaves one row.
        host.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return host.request(PENDING_RESERVED) != null && rows(1).call();
            }
        });

        accept();
        // A 422 answer to the accept also takes r1 off the list.
        host.await(rows(0));
    }

    @Test
    public void aRowReboundInPlaceExpiresItsTripOncePerTick() throws Exception {
        openWithR1();
        // a change notification with a payload rebinds the row's holder without recycling it
        RecyclerView list = list();
        PendingTripAdapter adapter = (PendingTripAdapter) list.getAdapter();
        adapter.notifyItemChanged(0, "changed");
        shadowOf(Looper.getMainLooper()).idle();

        final List<String> expired = new ArrayList<>();
        // The listener is set after the rebind, so it collects only the expiry reports made by the
        // following refresh.
        adapter.setExpiredListener(new PendingTripAdapter.ExpiredTripListener() {
            @Override
            public void onTripExpired(String tripId) {
                expired.add(tripId);
            }
        });
        // The time passed equals r1's expiry in seconds, 1700000000 + 3600. The list must hold r1
        // exactly once, even though its holder was bound twice.
        adapter.refreshTimers(1700000000L + 3600);
        assertEquals(Collections.singletonList("r1"), expired);
    }
}

/*
 * Drives home onto the accepted reserved tab against canned answers, then checks a row's passenger
 * name, its call button, its start button and its date text. Each test first waits for the opening
 * tab to show empty, then switches to tab 0 and waits for one row, because rows can be read only
 * after the list has loaded and been laid out.
 */
package com.cydarel.ajancy.driver.presentation.view.home.accepted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.view.home.HomeFixture;
import com.cydarel.ajancy.driver.presentation.view.trip.TripActivity;

import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 6: accepted reserved trips: the passenger is called; starting goes to WAITING_LOAD and the trip screen. */
public class AcceptedReservedTripListFragmentTest extends HomeFixture {

    @Test
    public void callsThePassengerAndStartsTheTrip() throws Exception {
        answerHome("active", "null");
        host.answer(ACCEPTED_RESERVED, trips(trip("a1", "accepted", true, 7200)))
                .answer("PUT /trips/a1/state", one(trip("a1", "waiting_load", true, 7200)));
        // The permission is granted before home starts, so the call button can start ACTION_CALL
        // directly. The number tel:0912 comes from the passenger's mobile, which one() includes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        startHome();
        host.await(rows(0));
        openTab(0);
        host.await(rows(1));
        assertEquals("Sara Karimi", ((TextView) row(0, R.id.txtPassenger)).getText().toString());

        row(0, R.id.btnCallPassenger).performClick();
        Intent call = host.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0912", call.getDataString());

        row(0, R.id.start).performClick();
        host.await(started());
        // Starting must send the waiting_load state before the trip screen opens, so the request
        // is checked only after an activity has been started.
        assertEquals("{\"state\":\"waiting_load\"}", host.request("PUT /trips/a1/state").getBody().readUtf8());
        assertEquals(TripActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anAfternoonTripShowsItsTimeOnA24HourClockInALanguageOtherThanPersian() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, so it is set to UTC here and restored in finally, which
        // keeps later tests unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // The language is committed before home starts, so the screen reads English; the row
            // must then end with the 24-hour form 22:13.
            RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("language", "en").commit();
            answerHome("active", "null");
            host.answer(ACCEPTED_RESERVED, trips(trip("a1", "accepted", true, 7200)));
            startHome();
            host.await(rows(0));
            openTab(0);
            host.await(rows(1));
            // the trip's date, 1700000000 s, is 22:13 UTC
            String shown = ((TextView) row(0, R.id.txtDateTime)).getText().toString();
            assertTrue(shown, shown.endsWith(", 22:13"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}

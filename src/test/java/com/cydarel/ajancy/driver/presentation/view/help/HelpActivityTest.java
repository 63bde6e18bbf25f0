/*
 * Taps through the help slides with TourTaps and then through the tour screen they start. After
 * each screen it checks the flag that screen sets in the shared settings file, the next screen
 * started, and that the current screen is finishing. Nothing is scripted on the server, and both
 * screens are built directly from intents.
 */
package com.cydarel.ajancy.driver.presentation.view.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.cydarel.ajancy.driver.AppHost;
import com.cydarel.ajancy.driver.presentation.view.home.HomeActivity;
import com.getkeepsafe.taptargetview.TourTaps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 16: the help slides, then the sample-trip tour, then home. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void slidesThenTourThenHome() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class)).setup().get();
        // The tap counts, 11 here and 8 for the tour, are asserted exactly.
        assertEquals(11, TourTaps.tapAll(help));
        assertTrue(settings().getBoolean("help.shown", false));
        Intent next = host.nextStarted();
        assertEquals(AppHelper.class.getName(), next.getComponent().getClassName());
        assertTrue(help.isFinishing());

        AppHelper tour = Robolectric.buildActivity(AppHelper.class, next).setup().get();
        assertEquals(8, TourTaps.tapAll(tour));
        assertTrue(settings().getBoolean("driver.active", false));
        Intent home = host.nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Compared with equals rather than a mask, so any extra flag on the intent that returns to
        // home fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
        assertTrue(tour.isFinishing());
    }

    private static SharedPreferences settings() {
        // Mode 0 is Context.MODE_PRIVATE, and the name must match the file the help screens write
        // their flags to.
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
    }
}

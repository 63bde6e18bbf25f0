/*
 * Checks home end to end, using the home controller, server script and helpers inherited from
 * HomeFixture. Covered are the drawer header and settings filled from the root, driver and credit
 * answers, and duty toggling through the confirm dialog tagged T. Each toggle sends PUT
 * /vehicles/v1/state, then starts or stops DriverGlobalService. Also covered are the three footer
 * tabs and their badges, the traffic-plan radio, the drawer's rows and logout, and the update
 * dialog when an update is required. Each test scripts its answers with answerHome before
 * startHome, then uses host.await to let the looper run until the asynchronous answers take
 * effect.
 */
package com.cydarel.ajancy.driver.presentation.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydarel.ajancy.commons.settings.AppPreferences;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.view.about.AboutActivity;
import com.cydarel.ajancy.driver.presentation.view.bank_account.BankAccountActivity;
import com.cydarel.ajancy.driver.presentation.view.history.HistoryActivity;
import com.cydarel.ajancy.driver.presentation.view.invitation.InvitationActivity;
import com.cydarel.ajancy.driver.presentation.view.login.LoginActivity;
import com.cydarel.ajancy.driver.presentation.view.message.MessageActivity;
import com.cydarel.ajancy.driver.presentation.view.profile.ProfileActivity;
import com.cydarel.ajancy.driver.presentation.view.turnover.TurnoverActivity;
import com.cydarel.ajancy.driver.service.local.DriverGlobalService;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Job 3: home loads the server info, the driver and the credit, toggles duty, switches its lists
 * with their badge counts, sets the traffic-plan filter, opens the drawer's screens and logs out.
 */
public class HomeActivityTest extends HomeFixture {

    /**
     * Robolectric's shadow of the application records started and stopped services, which the duty
     * checks read from.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    private View drawerHeader() {
        ListView drawer = (ListView) home.get().findViewById(R.id.lst_main_drawer);
        // Position 0 of the drawer list is the header. It is asked for with no view to reuse, so
        // each call reads the adapter's current data.
        return drawer.getAdapter().getView(0, null, drawer);
    }

    private String drawerText(int id) {
        return ((TextView) drawerHeader().findViewById(id)).getText().toString();
    }

    private String badge(int tab) {
        // tab is a child index in the footer; a hidden badge reads as an empty string, so callers
        // can compare with plain equals.
        TextView badge = (TextView) ((ViewGroup) home.get().findViewById(R.id.layout_footer)).getChildAt(tab)
                .findViewById(R.id.txtBadge);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** Answers the duty dialog with yes and returns the state sent. */
    private String toggleDuty() throws Exception {
        home.get().findViewById(R.id.btnDriverState).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The log is cleared after the dialog opens, so the PUT found below can only be the one
        // sent by this answer.
        host.requests.clear();
        home.get().getSupportFragmentManager().findFragmentByTag("T").getView().findViewById(R.id.btn_positive).performClick();
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                return host.request("PUT /vehicles/v1/state") != null;
            }
        });
        // Returns the request body, for example {"state":"inactive"} when the driver started out
        // active.
        return host.request("PUT /vehicles/v1/state").getBody().readUtf8();
    }

    @Test
    public void showsTheDriverAndTogglesDuty() throws Exception {
        // The first argument is the vehicle state home starts in; starting from active, the first
        // toggle sends inactive.
        answerHome("active", "null");
        host.answer("PUT /vehicles/v1/state", "{\"data\":" + vehicle("inactive") + "}");
        startHome();
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                return drawerText(R.id.txt_profile_name).length() > 0 && drawerText(R.id.txt_credit_amount).length() > 0
                        && ((ImageView) drawerHeader().findViewById(R.id.img_profile_pic)).getDrawable() != null
                        && app.peekNextStartedService() != null;
            }
        });
        AppPreferences settings = DriverApplication.getAppComponent().getSettings();
        assertEquals(5000, settings.getDriverMinimumCredit());
        assertEquals("02144", settings.getSupportPhoneNumber());
        assertEquals("Ali Rezaei", drawerText(R.id.txt_profile_name));
        assertTrue(drawerText(R.id.txt_credit_amount).contains("1,234,567"));
        assertTrue(((Checkable) home.get().findViewById(R.id.radio_ZOJ_FARD)).isChecked());
        // getNextStartedService takes this start off the queue, so the later peek only sees starts
        // that come after it.
        Intent started = app.getNextStartedService();
        assertEquals(DriverGlobalService.class.getName(), started.getComponent().getClassName());
        assertEquals("ACTION_NOTIFICATION_START", started.getAction());

        assertEquals("{\"state\":\"inactive\"}", toggleDuty());
        final Intent[] stopped = new Intent[1];
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                // The one-element array lets the anonymous Callable hand back the stopped service
                // it takes off the queue.
                return (stopped[0] = app.getNextStoppedService()) != null;
            }
        });
        assertEquals(DriverGlobalService.class.getName(), stopped[0].getComponent().getClassName());
        // the state stored is now inactive, so the next toggle puts the driver on duty again
        assertEquals("{\"state\":\"active\"}", toggleDuty());
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                return app.peekNextStartedService() != null;
            }
        });

        // the dialog, recreated on rotation, closes on either button
        home.get().findViewById(R.id.btnDriverState).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys home and rebuilds it from saved state. The dialog tagged T must come
        // back through the fragment manager, or the lookup below throws NullPointerException.
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        home.get().getSupportFragmentManager().findFragmentByTag("T").getView().findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the dialog removes its fragment, so the tag no longer resolves.
        assertNull(home.get().getSupportFragmentManager().findFragmentByTag("T"));

        // the loading dialog a toggle shows is not dismissed by Back
        home.get().showProgress();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ((DialogFragment) home.get().getSupportFragmentManager().findFragmentByTag("HomeActivity")).getDialog();
        // Called on the dialog itself, in place of a Back press while the dialog is showing.
        loading.onBackPressed();
        assertTrue(loading.isShowing());
    }

    @Test
    public void updateRequiredStopsTheLoadAndOffersTheMarket() throws Exception {
        // Given "true" as the second argument, home shows the update dialog and, as the next
        // assertion checks, never asks for the driver.
        answerHome("active", "\"true\"");
        startHome();
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                return home.get().getSupportFragmentManager().findFragmentByTag("updateVersionDialog") != null;
            }
        });
        assertNull(host.request("GET /users/me"));
        DialogFragment dialog = (DialogFragment) home.get().getSupportFragmentManager().findFragmentByTag("updateVersionDialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://a", market.getDataString());
    }

    @Test
    public void tabsSwitchTheListsAndCountTheirTrips() throws Exception {
        answerHome("active", "null");
        host.answer(PENDING_RESERVED, trips(trip("r1", "pending", true, 3600)))
                .answer(ACCEPTED_RESERVED, trips(trip("a1", "accepted", true, 7200), trip("a2", "accepted", true, 7200)))
                .answer("GET /trips/t1", one(trip("t1", "pending", false, 600)));
        startHome();
        // rows comes from HomeFixture. The instant list starts empty, and the pushed trip t1,
        // answered by GET /trips/t1, adds its only row.
        host.await(rows(0));
        assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("PENDING_INSTANT_FRAGMENT").isVisible());
        pushNewTrip("t1");
        host.await(rows(1));

        // Footer indexes don't follow list order: as the fragment check after each openTab shows,
        // 2 is pending reserved, 0 is accepted reserved and 1 is pending instant.
        openTab(2);
        assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("PENDING_RESERVED_FRAGMENT").isVisible());
        host.await(rows(1));
        openTab(0);
        assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("ACCEPTED_RESERVED_FRAGMENT").isVisible());
        host.await(rows(2));
        // Expected badges by footer child: 0 counts the two accepted reserved trips, 1 the pushed
        // instant trip, and 2 the one pending reserved trip.
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                return badge(0).equals("2") && badge(1).equals("1") && badge(2).equals("1");
            }
        });
        openTab(1);
        assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("PENDING_INSTANT_FRAGMENT").isVisible());
    }

    @Test
    public void filterDrawerAndLogout() throws Exception {
        answerHome("inactive", "null");
        host.answer("PUT /users/d1/setting", "{\"data\":{\"type\":\"users\",\"id\":\"d1\",\"attributes\":{\"vehiclePlanType\":0}}}")
                .answer("GET /auth/logout", "");
        startHome();
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                return drawerText(R.id.txt_profile_name).length() > 0;
            }
        });

        // Choosing the no-plan radio sends vehiclePlanType 0 in the settings PUT, which the body
        // check below confirms.
        home.get().findViewById(R.id.radio_NO_TARH).performClick();
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                return host.request("PUT /users/d1/setting") != null;
            }
        });
        assertEquals("{\"vehiclePlanType\":0}", host.request("PUT /users/d1/setting").getBody().readUtf8());

        // Menu opens the drawer on the side the app's language (Persian unless set) gives, and closes it;
        // the drawer slides as it is drawn, which the host here doesn't do: the slide is run by hand.
        DrawerLayout drawerLayout = (DrawerLayout) home.get().findViewById(R.id.drawer_layout);
        // The three passes expect open, closed, then open again, so Menu must toggle the drawer
        // rather than only open it.
        for (boolean open : new boolean[]{true, false, true}) {
            home.get().findViewById(R.id.imgMenu).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            drawerLayout.computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(open, drawerLayout.isDrawerOpen(Gravity.RIGHT));
        }
        ListView drawer = (ListView) home.get().findViewById(R.id.lst_main_drawer);
        Class<?>[] screens = {HistoryActivity.class, TurnoverActivity.class, MessageActivity.class,
                BankAccountActivity.class, InvitationActivity.class, AboutActivity.class};
        // Rows 1 to 6 map in order to the six screens in the array. Each click must start its
        // screen at once, because the intent is read straight from the queue.
        for (int position = 1; position <= screens.length; position++) {
            drawer.performItemClick(null, position, drawer.getAdapter().getItemId(position));
            assertEquals(screens[position - 1].getName(), host.nextStarted().getComponent().getClassName());
        }
        // The header is row 0, outside the loop above; tapping its name starts the profile screen.
        drawerHeader().findViewById(R.id.txt_profile_name).performClick();
        assertEquals(ProfileActivity.class.getName(), host.nextStarted().getComponent().getClassName());

        // Row 7, after the six screens, logs out through the scripted GET /auth/logout, and the
        // wait is for the start that follows.
        drawer.performItemClick(null, 7, drawer.getAdapter().getItemId(7));
        host.await(started());
        Intent login = host.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // CLEAR_TASK drops home from the task. Logout must also clear both the session token and
        // the stored support phone.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(DriverApplication.getAppComponent().getSession().getToken());
        assertNull(DriverApplication.getAppComponent().getSettings().getSupportPhoneNumber());
    }

    @Test
    public void goingOffDutyAnsweredAfterHomeWentToTheBackgroundStopsTheService() throws Exception {
        answerHome("active", "null");
        host.answer("PUT /vehicles/v1/state", "{\"data\":" + vehicle("inactive") + "}");
        startHome();
        host.await(rows(0));
        home.get().findViewById(R.id.btnDriverState).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.get().getSupportFragmentManager().findFragmentByTag("T").getView().findViewById(R.id.btn_positive).performClick();
        // the answer is delivered on the main looper, which runs next after home's state is saved
        home.pause().saveInstanceState(new Bundle()).stop();
        // The off-duty answer arrives while home is stopped, yet the service must still be
        // stopped.
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                return app.getNextStoppedService() != null;
            }
        });
    }
}

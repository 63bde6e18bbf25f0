/*
 * Builds the launcher with no session, with a session that does not need registration, and with
 * one that does. Each test checks which screen, if any, the launcher starts.
 */
package com.cydarel.ajancy.driver.presentation.view.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydarel.ajancy.driver.AppHost;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.view.home.HomeActivity;
import com.cydarel.ajancy.driver.presentation.view.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the start routes by the stored session. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void noTokenGoesToLogin() {
        // With no stored session, the first screen started is login.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void tokenGoesHome() throws Exception {
        // Stores a session for user 7 whose registration flag is false, so launching routes to
        // home.
        host.signIn("7", false);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void tokenNeedingRegistrationClosesWithMessage() throws Exception {
        host.signIn("7", true);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // A session that needs registration starts nothing: the launcher finishes itself and shows
        // the registration message as a toast.
        assertNull(host.nextStarted());
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.txt_message_driver_need_to_register), ShadowToast.getTextOfLatestToast());
    }
}

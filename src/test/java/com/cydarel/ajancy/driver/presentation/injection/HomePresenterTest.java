/*
 * Starts home for a signed-in session that has a stored access-token request, scripts the root
 * info call to fail, and waits on the looper until home reacts. A 401 followed by a refused POST
 * /auth/token must start login and clear the session token. A 426 must show the dialog tagged
 * updateVersionDialog, whose positive button starts a VIEW intent for the link in the answer body.
 * The AppHost rule supplies the scripted server, the queue of started intents and the
 * looper-driven await. Each test assigns its own home controller, which tearDown destroys.
 */
package com.cydarel.ajancy.driver.presentation.injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.MobileAccessToken;
import com.cydarel.ajancy.driver.AppHost;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.presentation.view.home.HomeActivity;
import com.cydarel.ajancy.driver.presentation.view.login.LoginActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 19 on the home screen: a refused token refresh logs out to login; a 426 asks for the update. */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    @Rule
    public AppHost host = new AppHost();
    private ActivityController<HomeActivity> home;
    private PreferencesStore session;
    private Intent started;

    @Before
    public void setUp() throws Exception {
        host.signIn("7", false);
        session = DriverApplication.getAppComponent().getSession();
        // Set in setUp, so it is in place before each test scripts its answers and builds home.
        session.setAccessTokenRequest(new MobileAccessToken());
    }

    @After
    public void tearDown() {
        // Runs after every test and relies on the test having assigned home; a test that fails
        // before building it ends here with a NullPointerException.
        home.pause().stop().destroy();
    }

    @Test
    public void aRefusedRefreshShowsLogin() throws Exception {
        host.answer("GET /", 401, "").answer("POST /auth/token", 401, "");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll takes one intent off the queue, so intents started before login are
                // consumed and dropped, and started keeps the last one taken.
                started = host.nextStarted();
                return started != null && started.getComponent().getClassName().equals(LoginActivity.class.getName());
            }
        });
        assertNull(session.getToken());
    }

    @Test
    public void anUpdateRequiredAsksForTheUpdate() throws Exception {
        host.answer("GET /", 426, "{\"updateLink\":\"market://update\"}");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                return home.get().getSupportFragmentManager().findFragmentByTag("updateVersionDialog") != null;
            }
        });
        DialogFragment dialog = (DialogFragment) home.get().getSupportFragmentManager().findFragmentByTag("updateVersionDialog");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent update;
        // Skips other started intents until a VIEW one appears; if the queue runs dry first,
        // update is null and the loop throws NullPointerException.
        do {
            update = host.nextStarted();
        } while (!Intent.ACTION_VIEW.equals(update.getAction()));
        assertEquals("market://update", update.getDataString());
    }
}

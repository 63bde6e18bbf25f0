/*
 * Drives the login screen through its mobile number step and its code step, with a canned
 * verification answer. It checks validation, the 60 s wait before a new code may be asked, the
 * token request and the stored session, rotation, and behaviour while the screen is stopped.
 * RxJava's new-thread work is made immediate, and its computation scheduler is replaced by a
 * TestScheduler, so the countdown moves only when pass is called. The activity is built after the
 * hooks are installed, so the work it schedules goes through them; the hooks are reset after each
 * test.
 */
package com.cydarel.ajancy.driver.presentation.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.driver.AppHost;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.view.home.HomeActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/** Job 2: login through the number and code steps, and the 60 s wait before a new code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoginActivityTest.PlayServices.class)
public class LoginActivityTest {

    /** A device that has Play services. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        /**
         * This shadow reports Play services as available, so the login screen proceeds as it would
         * on a device that has them.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * The token answer lacks its last value; each test appends true} or false} to set
     * needToRegister.
     */
    private static final String TOKEN = "{\"accessToken\":\"a9\",\"refreshToken\":\"r9\",\"userId\":\"42\",\"needToRegister\":";

    @Rule
    public AppHost host = new AppHost();
    private final TestScheduler clock = new TestScheduler();
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @Before
    public void setUp() {
        // A Play services package is installed at the version code the library requires, which
        // matches the shadow's SUCCESS.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        // Requests run in line; the countdown runs on a clock the test moves.
        RxJavaHooks.setOnNewThreadScheduler(new Func1<Scheduler, Scheduler>() {
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
        RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
            public Scheduler call(Scheduler scheduler) {
                return clock;
            }
        });
        // This is answered with an empty body before the screen is built, so each code request
        // succeeds.
        host.answer("POST /auth/verification", "");
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Resetting the hooks keeps the immediate scheduler and the test scheduler from reaching
        // later tests.
        RxJavaHooks.reset();
    }

    private void enter(int input, String text) {
        ((TextView) activity.findViewById(input)).setText(text);
    }

    private void click(int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock second by second, as the main thread would see the ticks. */
    private void pass(int seconds) {
        // Advancing one second at a time, with an idle after each step, lets each tick's update
        // reach the main thread before the next. The timer text therefore shows every value in
        // turn, not only the last.
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private int codesAsked() {
        int count = 0;
        // Counts only the requests whose path is /auth/verification, whatever their method.
        for (RecordedRequest request : host.requests) {
            count += request.getPath().equals("/auth/verification") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void numberCodeAndTokenLeadHome() throws Exception {
        // Ten digits are rejected with the validation toast and no code is asked. Eleven digits,
        // as in the next step, pass.
        enter(R.id.input_mobile_number, "0912345678");
        click(R.id.btn_confirm);
        assertEquals(activity.getString(R.string.mobile_number_validation_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, codesAsked());

        enter(R.id.input_mobile_number, "09123456789");
        click(R.id.btn_confirm);
        String asked = host.request("POST /auth/verification").getBody().readUtf8();
        assertTrue(asked, asked.contains("\"phoneNumber\":\"09123456789\""));

        // A new code may be asked for only after the countdown.
        TextView timer = (TextView) activity.findViewById(R.id.txt_timer);
        // The countdown starts at 60: one second shows 59, and 58 more show 1. A tap at that point
        // is ignored. The 60th second hides the timer, and a tap then asks for a second code.
        pass(1);
        assertEquals("59", timer.getText().toString());
        pass(58);
        assertEquals("1", timer.getText().toString());
        click(R.id.btn_get_code);
        assertEquals(1, codesAsked());
        pass(1);
        assertEquals(View.INVISIBLE, timer.getVisibility());
        click(R.id.btn_get_code);
        assertEquals(2, codesAsked());

        // With needToRegister false the login completes. The phone and the typed code are sent as
        // mobile and token, home opens, and the session stores the access token a9, the user id 42
        // and the Driver scope.
        host.answer("POST /auth/token", TOKEN + "false}");
        enter(R.id.input_code_password, "5521");
        click(R.id.loginBtn);
        String sent = host.request("POST /auth/token").getBody().readUtf8();
        assertTrue(sent, sent.contains("\"mobile\":\"09123456789\"") && sent.contains("\"token\":\"5521\""));
        assertEquals(HomeActivity.class.getName(), host.nextStarted().getComponent().getClassName());
        PreferencesStore session = DriverApplication.getAppComponent().getSession();
        assertEquals("a9", session.getToken().getAccessToken());
        assertEquals("42", session.getUserId());
        assertEquals("Driver", session.getAccessTokenRequest().getScope());
    }

    @Test
    public void bothStepsWorkAfterRotation() throws Exception {
        // The screen is recreated before any input and again after confirming. The code step must
        // still show the entered number, and txtchange then returns to the number input.
        activity = controller.recreate().get();
        enter(R.id.input_mobile_number, "09123456789");
        click(R.id.btn_confirm);
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView number = (TextView) activity.findViewById(R.id.txt_mobile_number);
        assertTrue(number.getText().toString(), number.getText().toString().contains("09123456789"));

        click(R.id.txtchange);
        assertNull(activity.findViewById(R.id.txt_mobile_number));
        assertNotNull(activity.findViewById(R.id.input_mobile_number));
    }

    @Test
    public void countdownAndRequestsGoOnWhileTheDriverReadsTheCodeInAnotherApp() throws Exception {
        enter(R.id.input_mobile_number, "09123456789");
        click(R.id.btn_confirm);
        // Ten seconds pass while the screen is stopped, and the timer reads 50 on return, so the
        // countdown keeps running while the screen is stopped.
        controller.pause().stop();
        pass(10);
        controller.start().resume();
        assertEquals("50", ((TextView) activity.findViewById(R.id.txt_timer)).getText().toString());

        // the token's answer, arriving while the screen is stopped, closes the loading dialog
        host.answer("POST /auth/token", TOKEN + "true}");
        enter(R.id.input_code_password, "5521");
        activity.findViewById(R.id.loginBtn).performClick();
        controller.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Each step fragment's child manager is searched, because the loading dialog lives there
        // under the VerificationView tag.
        for (Fragment step : activity.getSupportFragmentManager().getFragments()) {
            assertNull(step.getChildFragmentManager().findFragmentByTag("VerificationView"));
        }
    }

    @Test
    public void aTokenNeedingRegistrationShowsTheMessage() throws Exception {
        host.answer("POST /auth/token", TOKEN + "true}");
        enter(R.id.input_mobile_number, "09123456789");
        click(R.id.btn_confirm);
        enter(R.id.input_code_password, "5521");
        click(R.id.loginBtn);

        // With needToRegister true, the message appears in a snackbar, nothing is started and no
        // token is stored.
        TextView message = (TextView) activity.findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.txt_message_driver_need_to_register), message.getText().toString());
        assertNull(host.nextStarted());
        assertNull(DriverApplication.getAppComponent().getSession().getToken());
    }
}

/*
 * Opens the invitation screen from home's drawer and waits until the code AJ-77 appears. It then
 * taps send and checks for a chooser that wraps a plain-text SEND intent, whose text is the promo
 * string filled with that code.
 */
package com.cydarel.ajancy.driver.presentation.view.invitation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cydarel.ajancy.driver.AppHost;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.ScreenFixtures;
import com.cydarel.ajancy.driver.presentation.view.home.HomeActivity;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Job 14: the invitation screen, opened from home's drawer, shows the driver's code and shares it. */
@RunWith(RobolectricTestRunner.class)
public class InvitationActivityTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void codeIsShownAndSharedThroughAChooser() throws Exception {
        ActivityController<HomeActivity> home = ScreenFixtures.home(host);
        InvitationActivity screen = ScreenFixtures.openFromDrawer(host, home.get(), 4, InvitationActivity.class);
        final TextView code = (TextView) screen.findViewById(R.id.txtInviteCode);
        // The code arrives asynchronously, so the test waits for the text instead of reading it at
        // once.
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                return "AJ-77".equals(code.getText().toString());
            }
        });

        screen.findViewById(R.id.btnSend).performClick();
        // ButterKnife's click debounce is static: let it re-arm for the tests that follow.
        ShadowLooper.idleMainLooper();

        Intent chooser = host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The expected text is formatted from the same resource, so the check holds in whatever
        // language is configured.
        assertEquals(screen.getString(R.string.txt_send_promo_content, "AJ-77"), send.getStringExtra(Intent.EXTRA_TEXT));
        // Home is built inside this test rather than by a fixture with an @After, so the test
        // tears it down at its end.
        home.pause().stop().destroy();
    }
}

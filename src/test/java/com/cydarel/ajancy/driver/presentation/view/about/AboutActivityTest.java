/*
 * Builds home through ScreenFixtures, opens the about screen from drawer row id 8, and checks its
 * version label. It then walks the screen's two actions. The call button opens a dialog whose call
 * action starts ACTION_DIAL with the support phone from the api info that home stored. The help
 * button starts HelpActivity.
 */
package com.cydarel.ajancy.driver.presentation.view.about;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.cydarel.ajancy.driver.AppHost;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.ScreenFixtures;
import com.cydarel.ajancy.driver.presentation.view.home.HomeActivity;
import com.cydarel.ajancy.driver.presentation.view.help.HelpActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Job 15: about shows the version, dials the support phone api info gave, and opens help. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void versionCallSupportAndHelp() throws Exception {
        ActivityController<HomeActivity> home = ScreenFixtures.home(host);
        AboutActivity about = ScreenFixtures.openFromDrawer(host, home.get(), 8, AboutActivity.class);
        assertEquals("Version 9", ((TextView) about.findViewById(R.id.txt_version)).getText().toString());

        about.findViewById(R.id.btn_call_us).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is taken as the first fragment, so this relies on the about screen holding no
        // other fragment at this point.
        Fragment dialog = about.getSupportFragmentManager().getFragments().get(0);
        ((DialogFragment) dialog).getDialog().findViewById(R.id.btn_call).performClick();
        // Read right after the tap, with no idle in between, so the dial intent must be started
        // directly by the click.
        Intent dial = host.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02155512345", dial.getDataString());

        ShadowLooper.idleMainLooper();
        about.findViewById(R.id.btnHelp).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(HelpActivity.class.getName(), host.nextStarted().getComponent().getClassName());
        // Only home's controller is destroyed; the about screen is left as it was built.
        home.pause().stop().destroy();
    }
}

/*
 * Builds home through ScreenFixtures, which loads the driver from GET /users/me, then opens drawer
 * row id 7. It waits until the bank screen shows the same sheba number as that answer, so the
 * value has to carry over from home's load to this screen.
 */
package com.cydarel.ajancy.driver.presentation.view.bank_account;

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

/** Job 12: the bank account screen, opened from home's drawer, shows the sheba number home stored. */
@RunWith(RobolectricTestRunner.class)
public class BankAccountActivityTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void shebaNumberIsShown() throws Exception {
        ActivityController<HomeActivity> home = ScreenFixtures.home(host);
        BankAccountActivity screen = ScreenFixtures.openFromDrawer(host, home.get(), 7, BankAccountActivity.class);
        final TextView sheba = (TextView) screen.findViewById(R.id.txtShebaNumber);
        // Polled rather than asserted at once, because the screen may fill the field after setup
        // returns.
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                return "IR062960000000100324200001".equals(sheba.getText().toString());
            }
        });
        // Destroying home lets its presenters leave the static EventBus before the next test runs.
        home.pause().stop().destroy();
    }
}

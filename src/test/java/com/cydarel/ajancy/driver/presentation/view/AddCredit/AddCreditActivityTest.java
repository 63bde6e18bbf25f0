/*
 * Drives a credit top-up two ways: through home's add-credit dialog, and through AddCreditActivity
 * on its own. In the dialog, an amount that leaves credit below the minimum is refused with a
 * toast, and a larger one starts GatewayActivity with the amount as a long extra. The gateway is
 * then tapped through and must finish cancelled, with no charge or credit request reaching the
 * server. The charge helper types into an amount field, taps its button and idles the main looper,
 * so the resulting toast or started intent is recorded before the assertions read it.
 */
package com.cydarel.ajancy.driver.presentation.view.AddCredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydarel.ajancy.commons.presentation.view.gateway_payment.GatewayActivity;
import com.cydarel.ajancy.driver.AppHost;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.ScreenFixtures;
import com.cydarel.ajancy.driver.presentation.view.home.HomeActivity;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 13: an amount goes to the payment gateway, which answers unpaid; no credit is added. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddCreditActivityTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void homeDialogSendsEnoughToReachTheMinimumToTheGatewayWhichAddsNothing() throws Exception {
        ActivityController<HomeActivity> controller = ScreenFixtures.home(host);
        final HomeActivity home = controller.get();
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the fixture's credit of 12000 shows with a grouping separator, so
                // the dialog opened below works from a known credit.
                return ((TextView) home.findViewById(R.id.txt_credit_amount)).getText().toString().contains("12,000");
            }
        });
        home.findViewById(R.id.btn_drawer_add_credit).performClick();
        // Idling lets the dialog's pending add run, so the tag lookup on the next line finds it.
        ShadowLooper.idleMainLooper();
        View dialog = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("AddCredit")).getView();
        // the dialog's window is laid out wide enough for the whole label of its button
        TextView add = (TextView) dialog.findViewById(R.id.btn_add_credit);
        assertTrue(add.getPaint().measureText(add.getText().toString())
                <= add.getWidth() - add.getTotalPaddingLeft() - add.getTotalPaddingRight());

        // Adding 1,000 to a credit of 12000 gives 13000, still below the minimum of 15000 that
        // ScreenFixtures.home scripts. No gateway starts, and the toast names the shortfall: 15000
        // - 12000 = 3000.
        charge(dialog, R.id.et_amount, R.id.btn_add_credit, "1,000");
        assertNull(ScreenFixtures.started(host, GatewayActivity.class));
        assertEquals(home.getString(R.string.credit_amount_not_enough, "3000"), ShadowToast.getTextOfLatestToast());

        // Adding 20,000 gives 32000, which is past the minimum. The gateway starts with the
        // amount, separators removed, as the long extra 20000.
        charge(dialog, R.id.et_amount, R.id.btn_add_credit, "20,000");
        Intent started = ScreenFixtures.started(host, GatewayActivity.class);
        assertEquals(20000L, started.getLongExtra("credit", 0));

        GatewayActivity gateway = Robolectric.buildActivity(GatewayActivity.class, started).setup().get();
        gateway.findViewById(R.id.btnGatewayPay).performClick();
        assertTrue(gateway.isFinishing());
        // Finishing with RESULT_CANCELED, together with the absence of both server requests
        // checked below, shows the unpaid gateway added nothing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gateway).getResultCode());
        assertEquals(gateway.getString(R.string.gateway_not_paid), ShadowToast.getTextOfLatestToast());
        assertNull(host.request("GET /credit/charge"));
        assertNull(host.request("POST /credit"));
        // Destroyed inside the test because this class has no tearDown.
        controller.pause().stop().destroy();
    }

    @Test
    public void screenShowsTheCreditAndSendsTheAmountToTheGateway() throws Exception {
        host.signIn("d1", false);
        host.answer("GET /users/me", ScreenFixtures.driver(host.server.url("/").toString()));
        // Built without home, so only the driver call is scripted; the credit shown here comes
        // from that answer and carries no separator.
        AddCreditActivity screen = Robolectric.buildActivity(AddCreditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCreditActivity.class)).setup().get();
        final TextView credit = (TextView) screen.findViewById(R.id.txtCurrentCredit);
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                return credit.getText().toString().contains("12000");
            }
        });

        // an empty amount opens no gateway
        charge(screen.getWindow().getDecorView(), R.id.edtCharge, R.id.btnCharge, "");
        // started drains the queue while it searches for the gateway, so any other intents started
        // in the meantime are dropped.
        assertNull(ScreenFixtures.started(host, GatewayActivity.class));
        charge(screen.getWindow().getDecorView(), R.id.edtCharge, R.id.btnCharge, "20,000");
        assertEquals(20000L, ScreenFixtures.started(host, GatewayActivity.class).getLongExtra("credit", 0));
    }

    /**
     * amount and button are view ids looked up under screen, which can be a dialog's view or an
     * activity's decor view.
     */
    private static void charge(View screen, int amount, int button, String text) {
        ((EditText) screen.findViewById(amount)).setText(text);
        screen.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }
}

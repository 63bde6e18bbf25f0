package com.cydarel.ajancy.driver.presentation.view.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cydarel.ajancy.driver.AppHost;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.view.launcher.LaunchActivity;
import com.cydarel.ajancy.driver.service.local.DriverPushMessageHandler;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Home and its trip lists against a mock backend: driver "d1" with vehicle "v1", passenger "p1",
 * and a server clock in 2023 (the device's clock is later).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeFixture {

    static final long NOW = 1700000000L;
    public static final String PENDING_RESERVED = "GET /trips?search=state%3Apending%3BisReserve%3Atrue";
    public static final String ACCEPTED_RESERVED = "GET /trips?search=state%3Aaccepted%3BisReserve%3Atrue";

    @Rule
    public AppHost host = new AppHost();
    protected ActivityController<HomeActivity> home;

    @After
    public void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    /** Api info, the driver with its vehicle in the given state, credit, avatar and empty lists. */
    protected void answerHome(String vehicleState, String updateRequired) {
        host.answer("GET /", "{\"serverTime\":" + NOW + ",\"driverMinimumCredit\":5000,\"supportPhoneNumber\":\"02144\","
                + "\"updateRequired\":" + updateRequired + ",\"marketLink\":\"market://a\"}")
                .answer("GET /users/me", "{\"data\":{\"type\":\"users\",\"id\":\"d1\",\"attributes\":{\"firstName\":\"Ali\","
                        + "\"lastName\":\"Rezaei\",\"avatarUrl\":\"" + host.server.url("/avatar") + "\",\"vehiclePlanType\":1},"
                        + "\"relationships\":{\"vehicle\":{\"data\":{\"type\":\"vehicles\",\"id\":\"v1\"}}}},\"included\":["
                        + vehicle(vehicleState) + "]}")
                .answer("GET /credit", "{\"remainCredit\":1234567}")
                .answer("GET /trips?", trips())
                // a 1x1 BMP whose bytes are all ASCII
                .answer("GET /avatar", "BM:\0\0\0\0\0\0\0006\0\0\0(\0\0\0\1\0\0\0\1\0\0\0\1\0\30\0\0\0\0\0\4\0\0\0"
                        + "\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\20\40\60\0");
    }

    protected static String vehicle(String state) {
        return "{\"type\":\"vehicles\",\"id\":\"v1\",\"attributes\":{\"driverId\":\"d1\",\"state\":\"" + state + "\"}}";
    }

    /** A trip of d1 and p1 expiring the given seconds after the server's clock. */
    protected static String trip(String id, String state, boolean reserve, long expiresIn) {
        return "{\"type\":\"trips\",\"id\":\"" + id + "\",\"attributes\":{\"state\":\"" + state + "\",\"isReserve\":" + reserve
                + ",\"expiresAt\":" + (NOW + expiresIn) * 1000 + ",\"date\":" + NOW * 1000 + ",\"cost\":25000,"
                + "\"startAddress\":\"Azadi\",\"endAddress\":\"Vanak\",\"trafficZone\":\"0\",\"distance\":{\"text\":\"3 km\"},"
                + "\"startLocation\":{\"type\":\"Point\",\"coordinates\":[51.4,35.7]},\"endLocation\":{\"type\":\"Point\","
                + "\"coordinates\":[51.41,35.75]}},\"relationships\":{\"passenger\":{\"data\":{\"type\":\"users\",\"id\":\"p1\"}},"
                + "\"driver\":{\"data\":{\"type\":\"users\",\"id\":\"d1\"}},\"subTrips\":{\"data\":[]}}}";
    }

    protected static String trips(String... trips) {
        return one("[" + String.join(",", trips) + "]");
    }

    /** A document of the given data with the passenger included. */
    protected static String one(String data) {
        return "{\"data\":" + data + ",\"included\":[{\"type\":\"users\",\"id\":\"p1\",\"attributes\":{\"firstName\":\"Sara\","
                + "\"lastName\":\"Karimi\",\"mobile\":\"0912\",\"passengerProfile\":{}}}],\"links\":{}}";
    }

    /** Signs in on a device that granted location, and starts home the way the launcher does. */
    protected void startHome() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        host.signIn("d1", false);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        home = Robolectric.buildActivity(HomeActivity.class, host.nextStarted()).setup();
    }

    /** Hands a NEW_TRIP push to the app's push handler. */
    protected static void pushNewTrip(String id) {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), DriverPushMessageHandler.class)
                .putExtra("data", "{\"code\":1,\"id\":\"" + id + "\"}");
        Robolectric.buildIntentService(DriverPushMessageHandler.class, push).create().handleIntent();
    }

    /** The list of the current tab, laid out. */
    protected RecyclerView list() {
        RecyclerView list = (RecyclerView) home.get().findViewById(R.id.fragment_container).findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    protected View row(int position, int id) {
        return list().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The current tab's list holds count rows; an empty one has also had its load shown (its empty view). */
    protected Callable<Boolean> rows(final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                View tab = home.get().findViewById(R.id.fragment_container);
                View empty = tab.findViewById(R.id.empty_view);
                return tab.findViewById(R.id.list) != null && list().getAdapter().getItemCount() == count
                        && (count > 0 || empty == null || empty.getVisibility() == View.VISIBLE);
            }
        };
    }

    protected Callable<Boolean> started() {
        return new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        };
    }

    /** Clicks footer tab 0 (accepted reserves), 1 (instant) or 2 (pending reserves). */
    protected void openTab(int tab) {
        ((ViewGroup) home.get().findViewById(R.id.layout_footer)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

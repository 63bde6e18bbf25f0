package com.cydarel.ajancy.driver;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydarel.ajancy.driver.presentation.view.home.HomeActivity;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the side-screen tests share: the signed-in driver d1 with a vehicle as the backend gives
 * it, and home with its drawer, from which most side screens are opened.
 */
public final class ScreenFixtures {

    private ScreenFixtures() {
    }

    /** GET /users/me for driver d1; the avatar and plate image URLs point at the given server. */
    public static String driver(String imagesUrl) {
        return "{\"data\":{\"type\":\"users\",\"id\":\"d1\",\"attributes\":{\"firstName\":\"Ali\",\"lastName\":\"Rad\","
                + "\"mobile\":\"09121234567\",\"email\":\"ali@example.com\",\"avatarUrl\":\"" + imagesUrl + "img/avatar\","
                + "\"personCode\":\"AJ-77\",\"totalScore\":\"4.5\",\"credit\":12000,\"vehiclePlanType\":0,"
                + "\"shebaNumber\":\"IR062960000000100324200001\"},"
                + "\"relationships\":{\"vehicle\":{\"data\":{\"type\":\"vehicles\",\"id\":\"v1\"}}}},"
                + "\"included\":[{\"type\":\"vehicles\",\"id\":\"v1\",\"attributes\":{\"driverId\":\"d1\",\"name\":\"Pride\","
                + "\"plateNumberImage\":\"" + imagesUrl + "img/plate\",\"state\":\"inactive\"}}]}";
    }

    /**
     * Home as the start opens it for driver d1 (api info with minimum credit 15000 and the support
     * phone, credit 12000); returns once the driver's name shows in the drawer. Tests destroy it at
     * their end, so its presenters leave the static EventBus.
     */
    public static ActivityController<HomeActivity> home(AppHost host) throws Exception {
        host.signIn("d1", false);
        host.answer("GET /users/me", driver(host.server.url("/").toString()))
                .answer("GET /", "{\"serverTime\":1700000000,\"driverMinimumCredit\":15000,\"supportPhoneNumber\":\"02155512345\"}")
                .answer("GET /credit", "{\"remainCredit\":12000}")
                .answer("GET /trips", "{\"data\":[],\"links\":{}}")
                .answer("GET /img", 404, "");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, start).setup();
        final HomeActivity home = controller.get();
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                return "Ali Rad".equals(((TextView) home.findViewById(R.id.txt_profile_name)).getText().toString());
            }
        });
        return controller;
    }

    /** Taps the drawer row with the given item id; returns the screen it starts, built from that intent. */
    public static <T extends Activity> T openFromDrawer(AppHost host, HomeActivity home, long itemId, Class<T> screen) {
        ListView drawer = (ListView) home.findViewById(R.id.lst_main_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (drawer.getItemIdAtPosition(i) == itemId) {
                drawer.performItemClick(drawer.getChildAt(i), i, itemId);
            }
        }
        Intent started = started(host, screen);
        if (started == null) {
            throw new AssertionError("drawer item " + itemId + " did not start " + screen.getSimpleName());
        }
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The next started intent for the given screen, passing over others (home's permission request). */
    public static Intent started(AppHost host, Class<? extends Activity> screen) {
        Intent started;
        while ((started = host.nextStarted()) != null) {
            if (started.getComponent() != null && screen.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    /** Runs the looper until the list holds the given number of rows. */
    public static void awaitRows(AppHost host, final RecyclerView list, final int rows) throws Exception {
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == rows;
            }
        });
    }
}

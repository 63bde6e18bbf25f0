/*
 * Scripts two pages of completed trips for the signed-in driver: ten trips on page 1 and two on
 * page 2. It checks that the history list fills with the first page, then grows to twelve rows
 * once a scroll pulls in the second. completedTrips builds each page as a JSON:API document in
 * which every trip refers to one passenger listed under included.
 */
package com.cydarel.ajancy.driver.presentation.view.history;


import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cydarel.ajancy.driver.AppHost;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.ScreenFixtures;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: the trip history shows the completed trips page by page. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * Request keys match the path and query as sent, with the colon encoded as %3A; each answer
     * appends its page number.
     */
    private static final String PAGE = "GET /trips?search=state%3Acompleted&force-and=true&page=";

    @Rule
    public AppHost host = new AppHost();

    /** A page of completed trips t{from}..t{to} with their passenger. */
    private static String completedTrips(int from, int to) {
        StringBuilder data = new StringBuilder();
        for (int i = from; i <= to; i++) {
            // A comma goes before every trip except the first, and each trip costs 1000 times its
            // index, so t3 costs 3000.
            data.append(i > from ? "," : "").append("{\"type\":\"trips\",\"id\":\"t").append(i)
                    .append("\",\"attributes\":{\"tripCode\":\"C").append(i).append("\",\"state\":\"completed\",\"isReserve\":false,")
                    .append("\"date\":1700000000000,\"cost\":").append(1000 * i).append(",\"startAddress\":\"A\",\"endAddress\":\"B\"},")
                    .append("\"relationships\":{\"passenger\":{\"data\":{\"type\":\"users\",\"id\":\"p1\"}},\"subTrips\":{\"data\":[]}}}");
        }
        return "{\"data\":[" + data + "],\"included\":[{\"type\":\"users\",\"id\":\"p1\",\"attributes\":{\"firstName\":\"Sara\","
                + "\"passengerProfile\":{}}}],\"links\":{}}";
    }

    @Test
    public void completedTripsLoadAndTheNextPageFollowsOnScroll() throws Exception {
        host.signIn("d1", false);
        host.answer("GET /users/me", ScreenFixtures.driver(host.server.url("/").toString()))
                .answer(PAGE + "1", completedTrips(1, 10))
                .answer(PAGE + "2", completedTrips(11, 12));
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);

        ScreenFixtures.awaitRows(host, list, 10);
        // Scrolling far past the ten rows reaches the end of the list, which is what brings in
        // page 2; without the scroll the wait below would never see 12.
        list.scrollBy(0, 10000);
        ScreenFixtures.awaitRows(host, list, 12);
    }
}

/*
 * Tests the driver's transaction list paging against AppHost's stubbed server. The first test
 * loads TurnoverActivity, waits for ten rows, scrolls far down and expects an eleventh row from a
 * second request, with no third. The second drives TurnoverScreen alone, asking for two further
 * pages back to back, and checks that requests for pages 1, 2 and 3 go out in that order.
 */
package com.cydarel.ajancy.driver.presentation.view.turnover;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cydarel.ajancy.driver.AppHost;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.ScreenFixtures;
import com.cydarel.ajancy.driver.presentation.injection.turnover.TurnoverScreen;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: the turnover lists the driver's transactions, ten a page, the next page on scroll. */
@RunWith(RobolectricTestRunner.class)
public class TurnoverActivityTest {

    /**
     * Prefix of every page request; tests add the page number and the perpage=10 suffix.
     */
    private static final String PAGE = "POST /credit/transactions?page=";

    @Rule
    public AppHost host = new AppHost();

    /**
     * Builds a JSON array of transactions numbered from to to inclusive, each priced 100 × i, so
     * transactions(11, 11) is a single item priced 1100.
     */
    private static String transactions(int from, int to) {
        StringBuilder list = new StringBuilder();
        for (int i = from; i <= to; i++) {
            list.append(i > from ? "," : "").append("{\"price\":").append(100 * i)
                    .append(",\"behalf\":\"trip ").append(i).append("\",\"date\":1700000000000}");
        }
        return "[" + list + "]";
    }

    @Test
    public void transactionsArePagedIn() throws Exception {
        host.signIn("d1", false);
        // A full first page of ten and a short second page of one.
        host.answer(PAGE + "1&perpage=10", transactions(1, 10)).answer(PAGE + "2&perpage=10", transactions(11, 11));
        TurnoverActivity activity = Robolectric.buildActivity(TurnoverActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TurnoverActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        ScreenFixtures.awaitRows(host, list, 10);

        // Scrolling far beyond the content reaches the list's end and triggers the next page.
        list.scrollBy(0, 10000);
        ScreenFixtures.awaitRows(host, list, 11);
        // Exactly two requests: the short second page makes no third one.
        assertEquals(2, host.requests.size());
    }

    @Test
    public void pagesAskedForWhileOneLoadsKeepTheirNumbers() throws Exception {
        host.signIn("d1", false);
        // Registered under the bare prefix, with no page number, so requests for any page get the
        // same ten items.
        host.answer(PAGE, transactions(1, 10));
        TurnoverScreen screen = DriverApplication.getAppComponent().inject(new TurnoverScreen());
        screen.start();
        // Both calls come before page 1 has answered; each must still take the next number in
        // turn.
        screen.loadNextPage();
        screen.loadNextPage();
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                return host.requests.size() == 3;
            }
        });
        for (int page = 1; page <= 3; page++) {
            assertEquals("/credit/transactions?page=" + page + "&perpage=10", host.requests.get(page - 1).getPath());
        }
    }
}

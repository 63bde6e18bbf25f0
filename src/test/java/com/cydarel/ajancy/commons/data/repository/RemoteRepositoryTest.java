/*
 * Runs RemoteRepository against a MockWebServer whose dispatcher answers by request path, with the
 * API base URL handed over through the ajancy.api.url system property before AberApi is built.
 * Each test gets a greenDAO database opened with a null name, a session holding user d1 and access
 * token a1, and a stored driver d1 flagged up to date. The repository is wired from that store, an
 * AberApi with the app-version interceptor, AppPreferences and the same session. The trip and
 * trips helpers assemble the JSON:API bodies, and every trip in them points at the single
 * passenger p1 listed in included.
 */
package com.cydarel.ajancy.commons.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.cydarel.ajancy.commons.data.dao.generated.DaoMaster;
import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.model.TripState;
import com.cydarel.ajancy.commons.domain.model.Page;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.Token;
import com.cydarel.ajancy.commons.service.remote.aber.interceptor.AddAppVersionHeaderInterceptor;
import com.cydarel.ajancy.commons.settings.AppPreferences;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The remote repository against a mock server and a real local store: reserved trips pulled page
 * by page through the JSON:API next links, and a trip state change.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteRepositoryTest {

    private final MockWebServer server = new MockWebServer();
    private Database db;
    private DataRepositoryImpl store;
    private AppPreferences preferences;
    private RemoteRepository repository;

    @Before
    public void setUp() throws Exception {
        // Trip list requests are told apart only by whether the path contains page=2. The first
        // page returns t1 and t2 with a next link; page 2 returns t3 with no next link, which is
        // what ends the paging. Any path not matched here gets a 404, so an unexpected call
        // surfaces as an error.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/trips?")) {
                    // The next href is an absolute URL on this server with an unencoded query, and
                    // the first test asserts it is requested exactly as written.
                    return new MockResponse().setBody(path.contains("page=2")
                            ? trips("t3", null) : trips("t1,t2", server.url("/trips?search=state:pending;isReserve:true&page=2").toString()));
                }
                // The state change answer carries t1 with state accepted plus the passenger, and
                // the second test expects this trip back from updateTripState.
                if (path.equals("/trips/t1/state")) {
                    return new MockResponse().setBody("{\"data\":" + trip("t1", "accepted") + ",\"included\":[" + PASSENGER + "]}");
                }
                // Answers the /users/me request that the second test expects right after the PUT,
                // with user d1, the same id as the session and the stored driver.
                if (path.equals("/users/me")) {
                    return new MockResponse().setBody("{\"data\":{\"type\":\"users\",\"id\":\"d1\",\"attributes\":{\"firstName\":\"Ali\"}}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Set before AberApi is constructed below; tearDown clears it so the next test does not
        // inherit this server's port.
        System.setProperty("ajancy.api.url", server.url("/").toString());

        Context context = RuntimeEnvironment.getApplication();
        PreferencesStore session = new PreferencesStore(PreferenceManager.getDefaultSharedPreferences(context));
        session.setUserId("d1");
        // Parsed with Jackson from a body holding only accessToken, which is why the second test
        // expects the header Bearer a1.
        session.setToken(new ObjectMapper().readValue("{\"accessToken\":\"a1\"}", Token.class));
        // A null database name gives an in-memory SQLite database, so each test starts with empty
        // tables; tearDown closes it.
        db = new DaoMaster.DevOpenHelper(context, null).getWritableDb();
        store = new DataRepositoryImpl(new DaoMaster(db).newSession(), session);
        Driver driver = new Driver();
        driver.setId("d1");
        driver.setUpToDate(true);
        store.insert(driver);
        preferences = new AppPreferences(context.getSharedPreferences("settings", 0));
        repository = new RemoteRepository(store, new AberApi(new AddAppVersionHeaderInterceptor("key", "1.0")), preferences, session);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("ajancy.api.url");
        server.shutdown();
        db.close();
    }

    private static final String PASSENGER = "{\"type\":\"users\",\"id\":\"p1\",\"attributes\":{\"firstName\":\"Sara\","
            + "\"passengerProfile\":{}}}";

    /**
     * Coordinates follow GeoJSON order [longitude, latitude], so 35.7 is the latitude the first
     * test reads back. The relationships name p1 as passenger and give an empty subTrips list.
     */
    private static String trip(String id, String state) {
        return "{\"type\":\"trips\",\"id\":\"" + id + "\",\"attributes\":{\"state\":\"" + state + "\",\"isReserve\":true,"
                + "\"expiresAt\":4102444800000,\"date\":1700000000000,\"cost\":1000,\"startLocation\":{\"type\":\"Point\","
                + "\"coordinates\":[51.4,35.7]},\"distance\":{\"text\":\"3 km\",\"value\":\"3000\"},\"paymentMethod\":0},"
                + "\"relationships\":{\"passenger\":{\"data\":{\"type\":\"users\",\"id\":\"p1\"}},\"subTrips\":{\"data\":[]}}}";
    }

    /**
     * Adds one pending trip per comma-separated id, so "t1,t2" yields two entries in data. A null
     * next leaves links as an empty object, which marks the last page.
     */
    private static String trips(String ids, String next) {
        StringBuilder data = new StringBuilder();
        for (String id : ids.split(",")) {
            data.append(data.length() > 0 ? "," : "").append(trip(id, "pending"));
        }
        return "{\"data\":[" + data + "],\"included\":[" + PASSENGER + "],\"links\":{"
                + (next == null ? "" : "\"next\":{\"href\":\"" + next + "\"}") + "}}";
    }

    /**
     * Asks for page 1 with size 10; the page=1 in the first request asserted below comes from
     * number().
     */
    private static Page first() {
        return new Page() {
            public int size() {
                return 10;
            }

            public int number() {
                return 1;
            }
        };
    }

    @Test
    public void reservedTripsArePulledPageByPageFollowingTheNextLink() throws Exception {
        // This call issues the pending, reserved search asserted below, follows the next link, and
        // emits a single list holding all pages.
        List<Trip> trips = repository.listCompletedTrips(first()).toBlocking().single();

        // The client builds the first query itself, so the search value is percent-encoded (":" as
        // %3A, ";" as %3B) and force-and=true is added. The second request is the next href taken
        // verbatim.
        assertEquals("/trips?search=state%3Apending%3BisReserve%3Atrue&force-and=true&page=1", server.takeRequest().getPath());
        assertEquals("/trips?search=state:pending;isReserve:true&page=2", server.takeRequest().getPath());
        // Three trips: t1 and t2 from page 1 plus t3 from page 2.
        assertEquals(3, trips.size());
        assertEquals(35.7, trips.get(0).getStartLocation().latitude(), 1e-9);
        // The passenger id comes from the relationships block, not from the included user.
        assertEquals("p1", trips.get(0).getPassengerId());
        // The synced flag is set once the page without a next link has been read.
        assertTrue(preferences.isTripsSynced());
    }

    @Test
    public void stateChangeIsSentToTheServerAndStored() throws Exception {
        // Stored locally as pending first, so the last assertion can show that the stored copy
        // moves to accepted.
        Trip trip = new Trip();
        trip.setId("t1");
        trip.setState(TripState.PENDING);
        store.insert(trip);

        Trip accepted = repository.updateTripState("t1", TripState.ACCEPTED).toBlocking().single();

        // takeRequest returns requests in arrival order, so the PUT is taken first and /users/me
        // after it.
        RecordedRequest request = server.takeRequest();
        assertEquals("PUT /trips/t1/state HTTP/1.1", request.getRequestLine());
        assertEquals("{\"state\":\"accepted\"}", request.getBody().readUtf8());
        assertEquals("Bearer a1", request.getHeader("Authorization"));
        // The interceptor's second constructor argument, "1.0", is sent as X-App-Version.
        assertEquals("1.0", request.getHeader("X-App-Version"));
        assertEquals("/users/me", server.takeRequest().getPath());
        assertEquals(TripState.ACCEPTED, accepted.getState());
        // Reads the trip back from the local store to show the server's answer was written there,
        // not only returned.
        assertEquals(TripState.ACCEPTED, store.getTripById("t1").toBlocking().first().getState());
    }
}

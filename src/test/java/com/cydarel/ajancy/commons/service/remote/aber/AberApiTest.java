package com.cydarel.ajancy.commons.service.remote.aber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.cydarel.ajancy.commons.data.model.TripState;
import com.cydarel.ajancy.commons.event.TokenRefreshedEvent;
import com.cydarel.ajancy.commons.event.UnauthorizedEvent;
import com.cydarel.ajancy.commons.event.UpdateRequiredEvent;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.MobileAccessToken;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.Token;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.server.ServerEndpoint;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.TripEndpoint;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.TripQueryBuilder;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model.TripStateWrapper;
import com.cydarel.ajancy.commons.service.remote.aber.interceptor.AddAppVersionHeaderInterceptor;
import com.cydarel.ajancy.commons.service.remote.aber.model.TripDto;
import com.cydarel.ajancy.commons.service.remote.adapter.RetrofitException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The API client against a mock server: JSON:API paging, a trip state change, the bearer header,
 * the token refresh on 401 and the update notice on 426.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AberApiTest {

    private final MockWebServer server = new MockWebServer();
    private final List<Object> events = new ArrayList<>();
    private PreferencesStore session;
    private AberApi api;

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("ajancy.api.url", server.url("/").toString());
        session = new PreferencesStore(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        session.setToken(new ObjectMapper().readValue("{\"accessToken\":\"a1\",\"refreshToken\":\"r1\",\"userId\":\"7\"}", Token.class));
        MobileAccessToken login = new MobileAccessToken();
        login.setClientId("");
        login.setScope("Driver");
        session.setAccessTokenRequest(login);
        api = new AberApi(new AddAppVersionHeaderInterceptor("key", "1.0"));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        System.clearProperty("ajancy.api.url");
        server.shutdown();
    }

    @Subscribe
    public void on(TokenRefreshedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(UnauthorizedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(UpdateRequiredEvent event) {
        events.add(event);
    }

    private static String trips(String ids, String next) {
        StringBuilder data = new StringBuilder();
        for (String id : ids.split(",")) {
            data.append(data.length() > 0 ? "," : "").append("{\"type\":\"trips\",\"id\":\"").append(id)
                    .append("\",\"attributes\":{\"state\":\"pending\",\"isReserve\":true}}");
        }
        return "{\"data\":[" + data + "],\"links\":{" + (next == null ? "" : "\"next\":{\"href\":\"" + next + "\"}") + "}}";
    }

    @Test
    public void tripPagesAreReadFromJsonApiDocumentsFollowingTheNextLink() throws Exception {
        String next = server.url("/trips?search=state:pending;isReserve:true&page=2").toString();
        server.enqueue(new MockResponse().setBody(trips("t1,t2", next)));
        server.enqueue(new MockResponse().setBody(trips("t3", null)));
        TripEndpoint trips = api.endpoint(TripEndpoint.class);

        JSONAPIDocument<List<TripDto>> first = trips.get(new TripQueryBuilder().state(TripState.PENDING).isReserved(true).build(), true, 1)
                .toBlocking().first();
        JSONAPIDocument<List<TripDto>> last = trips.getWithUrl(first.getLinks().getNext().getHref()).toBlocking().first();

        assertEquals("/trips?search=state%3Apending%3BisReserve%3Atrue&force-and=true&page=1", server.takeRequest().getPath());
        assertEquals("/trips?search=state:pending;isReserve:true&page=2", server.takeRequest().getPath());
        assertEquals(2, first.get().size());
        assertEquals("t2", first.get().get(1).getId());
        assertTrue(first.get().get(0).getIsReserve());
        assertEquals("t3", last.get().get(0).getId());
        assertNull(last.getLinks().getNext());
    }

    @Test
    public void tripStateChangeIsSentWithTheBearerTokenAndAppVersion() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"type\":\"trips\",\"id\":\"t1\",\"attributes\":{\"state\":\"accepted\"}}}"));

        TripDto trip = api.endpoint(TripEndpoint.class).updateState("t1", new TripStateWrapper(TripState.ACCEPTED)).toBlocking().first();

        RecordedRequest request = server.takeRequest();
        assertEquals("PUT /trips/t1/state HTTP/1.1", request.getRequestLine());
        assertEquals("{\"state\":\"accepted\"}", request.getBody().readUtf8());
        assertEquals("Bearer a1", request.getHeader("Authorization"));
        assertEquals("1.0", request.getHeader("X-App-Version"));
        assertEquals(TripState.ACCEPTED, trip.getState());
    }

    @Test
    public void a401RefreshesTheTokenOnceAndARefusedRefreshEndsTheSession() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setBody("{\"accessToken\":\"a2\",\"refreshToken\":\"r2\",\"userId\":\"7\"}"));

        assertEquals(401, failedCall().getResponse().code());
        server.takeRequest();
        RecordedRequest refresh = server.takeRequest();
        awaitEvent();

        assertEquals("/auth/token", refresh.getPath());
        assertNull(refresh.getHeader("Authorization"));
        String body = refresh.getBody().readUtf8();
        assertTrue(body, body.contains("\"refreshToken\":\"r1\"") && body.contains("\"grantType\":\"refresh_token\""));
        assertEquals("a2", ((TokenRefreshedEvent) events.get(0)).accessToken);
        assertEquals("a2", session.getToken().getAccessToken());

        events.clear();
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setResponseCode(401));
        failedCall();
        assertEquals("Bearer a2", server.takeRequest().getHeader("Authorization"));
        server.takeRequest();
        awaitEvent();

        assertTrue(events.get(0) instanceof UnauthorizedEvent);
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void a426PostsTheUpdateLink() {
        server.enqueue(new MockResponse().setResponseCode(426).setBody("{\"updateLink\":\"http://market/ajancy\"}"));

        assertEquals(426, failedCall().getResponse().code());
        assertEquals("http://market/ajancy", ((UpdateRequiredEvent) events.get(0)).getUpdateLink());
    }

    private RetrofitException failedCall() {
        try {
            api.endpoint(ServerEndpoint.class).getApiInfo().toBlocking().first();
        } catch (RetrofitException e) {
            return e;
        }
        throw new AssertionError("the call did not fail");
    }

    /**
     * The refresh answers on the main thread: run its looper until an event arrives.
     */
    private void awaitEvent() throws InterruptedException {
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

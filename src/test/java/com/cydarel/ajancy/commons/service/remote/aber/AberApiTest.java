/*
 * Drives AberApi against a MockWebServer queue, with the base URL passed through the
 * ajancy.api.url system property and a session holding access token a1, refresh token r1 and a
 * login request of scope Driver. The test registers itself on the default EventBus and collects
 * every TokenRefreshedEvent, UnauthorizedEvent and UpdateRequiredEvent into events. Because the
 * refresh delivers its result on the main looper, awaitEvent idles that looper until something
 * arrives. failedCall makes one getApiInfo request and returns the RetrofitException it is
 * expected to raise.
 */
package com.cydarel.ajancy.commons.service.remote.aber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.cydarel.ajancy.commons.event.TokenRefreshedEvent;
import com.cydarel.ajancy.commons.event.UnauthorizedEvent;
import com.cydarel.ajancy.commons.event.UpdateRequiredEvent;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.MobileAccessToken;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.Token;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.server.ServerEndpoint;
import com.cydarel.ajancy.commons.service.remote.aber.interceptor.AddAppVersionHeaderInterceptor;
import com.cydarel.ajancy.commons.service.remote.adapter.RetrofitException;
import com.fasterxml.jackson.databind.ObjectMapper;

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

/**
 * The API client against a mock server: the token refresh on 401 and the update notice on 426
 * (paging and a state change are in RemoteRepositoryTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AberApiTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Filled by the three subscribers below in the order events are posted; tests read the first
     * entry.
     */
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
        // Registered on the shared default bus, so tearDown must unregister or later tests would
        // keep delivering to this instance.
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

    @Test
    public void a401RefreshesTheTokenOnceAndARefusedRefreshEndsTheSession() throws Exception {
        // Queue order matters: the first 401 answers getApiInfo, and the second response answers
        // the refresh call with the new pair a2/r2.
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setBody("{\"accessToken\":\"a2\",\"refreshToken\":\"r2\",\"userId\":\"7\"}"));

        // The caller still sees the 401, because the call is not repeated after the refresh; the
        // total of four requests at the end confirms this.
        assertEquals(401, failedCall().getResponse().code());
        // Drops the original getApiInfo request so the next take is the refresh.
        server.takeRequest();
        RecordedRequest refresh = server.takeRequest();
        awaitEvent();

        assertEquals("/auth/token", refresh.getPath());
        // The refresh goes out without an Authorization header, even though a bearer token is
        // stored.
        assertNull(refresh.getHeader("Authorization"));
        String body = refresh.getBody().readUtf8();
        assertTrue(body, body.contains("\"refreshToken\":\"r1\"") && body.contains("\"grantType\":\"refresh_token\""));
        assertEquals("a2", ((TokenRefreshedEvent) events.get(0)).accessToken);
        assertEquals("a2", session.getToken().getAccessToken());

        // Second round: the call now carries a2, its 401 triggers another refresh, and a 401 on
        // that refresh produces an UnauthorizedEvent.
        events.clear();
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setResponseCode(401));
        failedCall();
        assertEquals("Bearer a2", server.takeRequest().getHeader("Authorization"));
        server.takeRequest();
        awaitEvent();

        assertTrue(events.get(0) instanceof UnauthorizedEvent);
        // Two requests per round: one call plus one refresh, with no further attempts.
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void a426PostsTheUpdateLink() {
        server.enqueue(new MockResponse().setResponseCode(426).setBody("{\"updateLink\":\"http://market/ajancy\"}"));

        assertEquals(426, failedCall().getResponse().code());
        // Read without awaitEvent, so the update event has already been posted by the time the
        // call fails.
        assertEquals("http://market/ajancy", ((UpdateRequiredEvent) events.get(0)).getUpdateLink());
    }

    private RetrofitException failedCall() {
        try {
            // getApiInfo is only a convenient request here; the queued response decides the
            // outcome.
            api.endpoint(ServerEndpoint.class).getApiInfo().toBlocking().first();
        } catch (RetrofitException e) {
            return e;
        }
        // A successful call means the queued error response was not applied.
        throw new AssertionError("the call did not fail");
    }

    /**
     * The refresh answers on the main thread: run its looper until an event arrives.
     */
    private void awaitEvent() throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, stopping at the first recorded event. On
        // timeout it returns quietly, and the next events.get(0) is what fails.
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

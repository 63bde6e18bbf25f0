/*
 * Wraps each test as a JUnit rule: before starts a MockWebServer and points the ajancy.api.url and
 * ajancy.directions.url system properties at it, and after clears them and shuts the server down.
 * Tests register responses with answer, run app code, pump the Robolectric main looper with await
 * until a condition holds, then inspect traffic with request or the next launched activity with
 * nextStarted. The requests and answers collections are synchronized because the server's
 * dispatcher thread uses them while the test thread does too.
 */
package com.cydarel.ajancy.driver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.Token;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's surroundings in a test: a mock backend that ServerAddress points at, answering each
 * "METHOD /path" prefix (the longest that matches) with the JSON the test gives, and the main looper run while the app's
 * background work completes.
 */
public class AppHost extends ExternalResource {

    public final MockWebServer server = new MockWebServer();
    /**
     * Every request is recorded in arrival order; iteration must hold the list's own lock, as
     * request does.
     */
    public final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<RecordedRequest>());
    /**
     * Registering the same call again replaces its response; when several keys match, the
     * dispatcher picks the longest, not the first inserted.
     */
    private final Map<String, MockResponse> answers = Collections.synchronizedMap(new LinkedHashMap<String, MockResponse>());

    @Override
    protected void before() throws Throwable {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // Keys are compared against strings such as "GET /trips?page=1". Both "GET /trips"
                // and "GET /trips?page" match that call, and the longer one wins. Two different
                // keys of equal length cannot both be prefixes of one call.
                String call = request.getMethod() + " " + request.getPath();
                String found = null;
                // Held during the scan so answer cannot modify the map from the test thread
                // mid-iteration.
                synchronized (answers) {
                    for (String prefix : answers.keySet()) {
                        if (call.startsWith(prefix) && (found == null || prefix.length() > found.length())) {
                            found = prefix;
                        }
                    }
                    // Unregistered calls get a 404. A registered MockResponse is returned each
                    // time that call matches.
                    return found != null ? answers.get(found) : new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        System.setProperty("ajancy.api.url", server.url("/").toString());
        // Directions requests reach the same server under /maps/api/, so their answers are keyed
        // like "GET /maps/api/...".
        System.setProperty("ajancy.directions.url", server.url("/maps/api/").toString());
    }

    @Override
    protected void after() {
        // ButterKnife re-enables clicks through a main-looper task: run it, or later tests' clicks
        // are dropped.
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("ajancy.api.url");
        System.clearProperty("ajancy.directions.url");
        // A failing shutdown is ignored so it cannot replace the test's own result.
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    /** Answers requests starting with "METHOD /path". */
    public AppHost answer(String call, int code, String json) {
        // Every answer is marked as JSON, whatever its status code.
        answers.put(call, new MockResponse().setResponseCode(code).setBody(json)
                .setHeader("Content-Type", "application/json"));
        return this;
    }

    public AppHost answer(String call, String json) {
        // The common case: status 200.
        return answer(call, 200, json);
    }

    /** Stores a session as login leaves it. */
    public void signIn(String userId, boolean needToRegister) throws Exception {
        // Writes into the application's own session, so DriverApplication must already be set up
        // when this is called.
        PreferencesStore session = DriverApplication.getAppComponent().getSession();
        // The access and refresh tokens are always a1 and r1; only the user id and the
        // registration flag vary.
        session.setToken(new ObjectMapper().readValue("{\"accessToken\":\"a1\",\"refreshToken\":\"r1\",\"userId\":\""
                + userId + "\",\"needToRegister\":" + needToRegister + "}", Token.class));
        session.setUserId(userId);
    }

    /**
     * Returns the earliest recorded request whose "METHOD /path" starts with call, or null if none
     * matched.
     */
    public RecordedRequest request(String call) {
        synchronized (requests) {
            for (RecordedRequest request : requests) {
                if ((request.getMethod() + " " + request.getPath()).startsWith(call)) {
                    return request;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (background work delivers there). */
    public void await(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline. The looper is idled before each check, so results delivered to the
        // main thread are seen.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The pause lets background threads progress between looper runs.
            Thread.sleep(20);
        }
    }

    public Intent nextStarted() {
        // Robolectric removes the intent it returns, so each call yields the next started
        // activity, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

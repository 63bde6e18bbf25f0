/*
 * Persists a Jackson-parsed Token and a MobileAccessToken login into the SharedPreferences file
 * "session", then reads both through a second PreferencesStore over the same file, so only values
 * that were actually written can pass. It then builds a RefreshTokenAccessToken from the stored
 * refresh token and the stored request's scope, and serializes it through a writer for the
 * AccessTokenRequest base type.
 */
package com.cydarel.ajancy.commons.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.AccessTokenRequest;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.MobileAccessToken;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.RefreshTokenAccessToken;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.Token;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Login stores the server's token and the login request; a token refresh reads them back as the
 * base types and sends a refresh request written as the base type.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesStoreTest {

    @Test
    public void tokenAndRequestSurviveAndTheRefreshRequestIsWrittenWhole() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        Token token = mapper.readValue("{\"accessToken\":\"a\",\"refreshToken\":\"r\",\"userId\":\"7\","
                + "\"needToRegister\":false,\"expiresIn\":3600}", Token.class);
        MobileAccessToken login = new MobileAccessToken();
        login.setMobile("09120000000");
        login.setClientId("client");
        login.setScope("Driver");
        login.setHwid("hw");

        // A private preferences file named "session"; the reread below must open the same name.
        PreferencesStore store = new PreferencesStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("session", Context.MODE_PRIVATE));
        store.setToken(token);
        store.setAccessTokenRequest(login);

        // A fresh instance over the same file, so the assertions cannot be satisfied by fields
        // cached in the first store.
        PreferencesStore reread = new PreferencesStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("session", Context.MODE_PRIVATE));
        assertEquals("7", reread.getToken().getUserId());
        AccessTokenRequest stored = reread.getAccessTokenRequest();
        assertEquals("client", stored.getClientId());
        assertEquals("hw", stored.getHwid());

        RefreshTokenAccessToken refresh = new RefreshTokenAccessToken();
        refresh.setRefreshToken(reread.getToken().getRefreshToken());
        refresh.setGrantType("refresh_token");
        refresh.setScope(stored.getScope());
        // Writing through the base type's writer checks that the subclass fields still appear when
        // the value is handled as an AccessTokenRequest.
        String body = mapper.writerFor(AccessTokenRequest.class).writeValueAsString(refresh);
        // The body is the assertion message, so a failure prints the JSON that was produced.
        assertTrue(body, body.contains("\"refreshToken\":\"r\"") && body.contains("\"grantType\":\"refresh_token\"")
                && body.contains("\"scope\":\"Driver\""));
    }
}

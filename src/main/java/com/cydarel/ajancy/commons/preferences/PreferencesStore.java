/*
 * Persists the session's user id, push token, auth token and saved access-token request in
 * SharedPreferences under fixed string keys. Strings are stored as they are; Token and
 * AccessTokenRequest are turned into JSON with one shared Gson instance and parsed back on read.
 * Every method is synchronized on the store instance, and each setter writes through an editor
 * committed synchronously.
 */
package com.cydarel.ajancy.commons.preferences;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.AccessTokenRequest;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.Token;

import java.util.HashMap;
import java.util.Map;

public class PreferencesStore {

    private SharedPreferences preferences;
    private Gson gson;

    private Map<String, Object> cache = new HashMap<>();

    public PreferencesStore(SharedPreferences preferences) {
        this.preferences = preferences;
        this.gson = new Gson();
    }

    public synchronized String getUserId() {
        return preferences.getString("user.id", null);
    }

    /**
     * A null value removes the key rather than storing null, so a later getter returns null for
     * it; the same rule holds for every setter below. commit's boolean result is ignored.
     */
    public synchronized void setUserId(String userId) {
        final SharedPreferences.Editor editor = preferences.edit();
        if (userId != null) {
            editor.putString("user.id", userId);
        } else {
            editor.remove("user.id");
        }
        editor.commit();
    }

    public synchronized Token getToken() {
        String value = preferences.getString("token", null);
        // A missing key yields null without parsing; otherwise the stored JSON is parsed back into
        // a Token.
        return value != null ? gson.fromJson(value, Token.class) : null;
    }

    public synchronized void setToken(Token token) {
        final SharedPreferences.Editor editor = preferences.edit();
        if (token != null) {
            editor.putString("token", gson.toJson(token));
        } else {
            editor.remove("token");
        }
        editor.commit();
    }

    public synchronized AccessTokenRequest getAccessTokenRequest() {
        String value = preferences.getString("access.token.request", null);
        return value != null ? gson.fromJson(value, AccessTokenRequest.class) : null;
    }

    public synchronized void setAccessTokenRequest(AccessTokenRequest accessTokenRequest) {
        final SharedPreferences.Editor editor = preferences.edit();
        if (accessTokenRequest != null) {
            editor.putString("access.token.request", gson.toJson(accessTokenRequest));
        } else {
            editor.remove("access.token.request");
        }
        editor.commit();
    }

    public synchronized String getGcmToken() {
        return preferences.getString("gcm.token", null);
    }

    public synchronized void setGcmToken(String gcmToken) {
        final SharedPreferences.Editor editor = preferences.edit();
        if (gcmToken != null) {
            editor.putString("gcm.token", gcmToken);
        } else {
            editor.remove("gcm.token");
        }
        editor.commit();
    }

    /**
     * Removes all four session keys in one commit, so other methods of this store never see a
     * half-cleared session.
     */
    public synchronized void clearSession() {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.remove("user.id");
        editor.remove("gcm.token");
        editor.remove("access.token.request");
        editor.remove("token");
        editor.commit();
    }
}

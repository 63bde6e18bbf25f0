/*
 * An OkHttp interceptor that adds a Bearer Authorization header from the stored token to each
 * request, except requests to the listed open paths. The token is read again for every request, so
 * a token replaced in PreferencesStore takes effect on the next call.
 */
package com.cydarel.ajancy.commons.service.remote.aber.interceptor;

import android.util.Log;

import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.Token;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthorizationInterceptor implements Interceptor {
    private PreferencesStore accountManager;
    private final String TAG = AuthorizationInterceptor.class.getSimpleName();
    /**
     * Matched against the whole encoded path, without the query string, so a trailing slash or a
     * longer path does not match.
     */
    private final List<String> openPaths = new ArrayList<>();

    public AuthorizationInterceptor(PreferencesStore accountManager) {
        // Paths that are called without the Authorization header
        openPaths.add("/auth/token");

        this.accountManager = accountManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;

        if (openPaths.contains(request.url().encodedPath())) {
            response = chain.proceed(request);
        } else {
            Token accessToken = accountManager.getToken();

            // With no stored token, the request goes out unchanged and without an Authorization
            // header.
            if (accessToken != null) {
                String bearerToken = "Bearer " + accessToken.getAccessToken();
                Log.d(TAG, "Authorization: Bearer <redacted>");
                // header replaces any Authorization value already on the request.
                request = request.newBuilder()
                        .header("Authorization", bearerToken)
                        .build();
            }

            response = chain.proceed(request);
        }

        return response;
    }
}

/*
 * An OkHttp interceptor that watches for 401 responses and, when a refresh token is stored, starts
 * a refresh-token exchange through RefreshTokenUseCase while handing the failed response back
 * unchanged. A successful refresh writes the new token and request to PreferencesStore, where
 * AuthorizationInterceptor reads them for later requests, and posts TokenRefreshedEvent. A refresh
 * rejected with 401 posts UnauthorizedEvent instead. setAuthEndpoint must be called before any 401
 * arrives, because the use case is built from that endpoint.
 */
package com.cydarel.ajancy.commons.service.remote.aber.interceptor;

import android.util.Log;

import com.cydarel.ajancy.commons.event.UnauthorizedEvent;
import com.cydarel.ajancy.commons.event.TokenRefreshedEvent;
import com.cydarel.ajancy.commons.domain.task.ApiRequest;
import com.cydarel.ajancy.commons.domain.task.RefreshTokenUseCase;
import com.cydarel.ajancy.commons.domain.task.UseCaseCallback;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.AuthEndpoint;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.AccessTokenRequest;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.RefreshTokenAccessToken;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.Token;
import com.cydarel.ajancy.commons.service.remote.aber.error.ErrorKind;
import com.cydarel.ajancy.commons.service.remote.adapter.RetrofitException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class UnauthorizedInterceptor implements Interceptor {
    private final String TAG = UnauthorizedInterceptor.class.getSimpleName();
    private PreferencesStore accountManager;
    private AuthEndpoint authEndpoint;
    /**
     * Holds the refresh in progress and is cleared when it completes or fails; each qualifying 401
     * creates a new one.
     */
    RefreshTokenUseCase refreshTokenUsecase;

    public UnauthorizedInterceptor(PreferencesStore accountManager) {
        this.accountManager = accountManager;
    }

    public void setAuthEndpoint(AuthEndpoint authEndpoint) {
        this.authEndpoint = authEndpoint;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response response = chain.proceed(originalRequest);

        // On 401, refresh the access token in the background; the original response is returned as is
        if (!response.isSuccessful() &&
                response.code() == 401 &&
                accountManager.getToken() != null &&
                accountManager.getToken().getRefreshToken() != null) {
            Log.d(TAG, "catching 401 response code.");
            Token token = accountManager.getToken();
            // The stored access-token request supplies the client id, secret, scope and hwid, so
            // it must be present whenever a refresh token is.
            AccessTokenRequest accessTokenRequest = accountManager.getAccessTokenRequest();
            final RefreshTokenAccessToken newRequest = new RefreshTokenAccessToken();
            newRequest.setRefreshToken(token.getRefreshToken());
            newRequest.setClientId(accessTokenRequest.getClientId());
            newRequest.setClientSecret(accessTokenRequest.getClientSecret());
            newRequest.setScope(accessTokenRequest.getScope());
            // This grant type makes the token call use the refresh token instead of the original
            // credentials; the current push token is sent along with it.
            newRequest.setGrantType("refresh_token");
            newRequest.setHwid(accessTokenRequest.getHwid());
            newRequest.setPushToken(accountManager.getGcmToken());

            Log.d(TAG, "Try to get access token using refresh token.");
            Log.d(TAG, "Calling original request again.");
            refreshTokenUsecase = new RefreshTokenUseCase(authEndpoint);
            refreshTokenUsecase.withRequest(newRequest).execute(new UseCaseCallback<Token>() {
                @Override
                public void onCompleted(ApiRequest apiRequest) {
                    refreshTokenUsecase = null;
                }

                @Override
                public void onError(ApiRequest apiRequest, Throwable error) {
                    refreshTokenUsecase = null;
                    // Only an HTTP 401 from the token call posts UnauthorizedEvent; network and
                    // other errors end quietly, and a later 401 will try again.
                    if (error instanceof RetrofitException &&
                            ((RetrofitException) error).getKind() == ErrorKind.HTTP &&
                            ((RetrofitException) error).getResponse().code() == 401) {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }
                }

                @Override
                public void onNext(ApiRequest apiRequest, Token result) {
                    accountManager.setToken(result);
                    // Storing newRequest means the next refresh reuses the same client details and
                    // hwid.
                    accountManager.setAccessTokenRequest(newRequest);
                    EventBus.getDefault().post(new TokenRefreshedEvent(result.getAccessToken()));
                }
            });
        }

        return response;
    }
}

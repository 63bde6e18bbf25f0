/*
 * Implements AuthEndpoint through Retrofit's mock BehaviorDelegate, so each call passes through
 * the configured mock network behaviour instead of reaching a server. Token requests are answered
 * with an HTTP 500 response, while verification and both logout forms return a successful response
 * with no body.
 */
package com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth;

import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.AccessTokenRequest;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.MobileVerificationRequest;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.Token;

import java.net.HttpURLConnection;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.mock.BehaviorDelegate;
import retrofit2.mock.Calls;

import rx.Observable;

public class MockedAuthEndpoint implements AuthEndpoint {

    public BehaviorDelegate<AuthEndpoint> delegate;

    public MockedAuthEndpoint(BehaviorDelegate<AuthEndpoint> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Observable<Token> getAccessTokenObservable(@Body AccessTokenRequest accessTokenRequest) {

        // Builds an error response with status 500 and an empty body typed as JSON; the delegate
        // wraps it so the Observable resolves to this error response.
        Response<Object> response = Response.error(HttpURLConnection.HTTP_INTERNAL_ERROR, ResponseBody.create(MediaType.parse("application/json"), ""));

        return
                delegate.returning(Calls.response(response)).getAccessTokenObservable(accessTokenRequest);
    }

    @Override
    public Observable<Void> verifyMobileObservable(@Body MobileVerificationRequest mobileVerificationRequest) {
        // returningResponse(null) produces a successful response with no body, which matches the
        // Void return type.
        return delegate.returningResponse(null).verifyMobileObservable(mobileVerificationRequest);
    }

    @Override
    public Call<Void> logout() {
        return delegate.returningResponse(null).logout();
    }

    @Override
    public Observable<Void> logoutObservable() {
        return delegate.returningResponse(null).logoutObservable();
    }
}

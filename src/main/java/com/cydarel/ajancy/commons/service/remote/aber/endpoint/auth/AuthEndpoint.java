/*
 * Declares the Retrofit authentication calls: exchanging a request body for an access token,
 * verifying a mobile number and logging out. Logout exists both as a plain Call and as an
 * Observable on the same path, so callers can choose direct execute or enqueue use or Rx.
 */
package com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth;

import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.AccessTokenRequest;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.MobileVerificationRequest;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.Token;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface AuthEndpoint {

    @POST("/auth/token")
    Observable<Token> getAccessTokenObservable(@Body AccessTokenRequest accessTokenRequest);

    @POST("/auth/verification")
    Observable<Void> verifyMobileObservable(@Body MobileVerificationRequest mobileVerificationRequest);

    @GET("/auth/logout")
    Call<Void> logout();

    @GET("/auth/logout")
    Observable<Void> logoutObservable();
}

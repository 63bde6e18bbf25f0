/*
 * Declares the Retrofit calls for users: reading and updating profiles and settings, loading an
 * avatar and the password-change requests, each as an Observable.
 */
package com.cydarel.ajancy.commons.service.remote.aber.endpoint.user;

import com.cydarel.ajancy.commons.service.remote.aber.endpoint.user.model.ChangePasswordDto;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.user.model.UserSettings;
import com.cydarel.ajancy.commons.service.remote.aber.model.UserDto;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

public interface UserEndpoint {
    @GET("/users/{id}")
    Observable<UserDto> getUser(@Path("id") String id);

    @GET("/users/me")
    Observable<UserDto> getCurrentUserObservable();


    @PUT("/users/{id}")
    Observable<UserDto> updateUserObservable(@Path("id") String id, @Body UserDto user);

    /**
     * Takes a full URL instead of a path and returns the raw body, so the bytes are not passed
     * through a converter.
     */
    @GET
    Observable<ResponseBody> avatar(@Url String url);

    /**
     * Sends the same request as getCurrentUserObservable.
     */
    @GET("/users/me")
    Observable<UserDto> currentUserObservable();

    @GET("/users/change-password/{mobile}")
    Observable<Void> getPasswordChangeToken(@Path("mobile") String mobile);

    @POST("/users/change-password")
    Observable<Void> changePassword(@Body ChangePasswordDto changePassword);

    @PUT("/users/{id}/setting")
    Observable<UserDto> updateSetting(@Path("id") String id,@Body UserSettings settings);
}

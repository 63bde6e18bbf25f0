/*
 * Declares calls for the API root info and for rating options, and the rating call asks for the
 * v1.2 response format through its Accept header.
 */
package com.cydarel.ajancy.commons.service.remote.aber.endpoint.server;

import com.cydarel.ajancy.commons.service.remote.aber.endpoint.server.model.ApiInfo;
import com.cydarel.ajancy.commons.service.remote.aber.model.RatingOptionDto;

import retrofit2.http.GET;
import retrofit2.http.Headers;

import rx.Observable;

public interface ServerEndpoint {
    @GET("/")
    Observable<ApiInfo> getApiInfo();

    @Headers("Accept: application/vnd.aber.v1.2+json")
    @GET("/rating-options")
    Observable<RatingOptionDto> getRatingOption();
}

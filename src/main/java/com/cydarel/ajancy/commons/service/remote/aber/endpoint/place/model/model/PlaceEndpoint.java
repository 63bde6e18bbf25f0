/*
 * Declares map calls for the distance and estimated time of a request, forward geocoding of a
 * place name and reverse geocoding of a geohash.
 */
package com.cydarel.ajancy.commons.service.remote.aber.endpoint.place.model.model;

import com.cydarel.ajancy.commons.domain.model.LocationAndEstimatedTimeV2;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.place.model.AddressWrapper;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface PlaceEndpoint {

    /**
     * The Accept header asks for version 1.1 of the response format for this call only.
     */
    @Headers("Accept: application/vnd.aber.v1.1+json")
    @POST("/map/distance")
    Observable<List<LocationAndEstimatedTimeV2>> getLocationAndEstimatedTime(@Body LocationAndEstimationRequestV2 locationAndEstimationRequestV2);

    @GET("/map/geocode/{place_name}")
    Observable<List<Object>> getAddressByName(@Path("place_name") String placeName);

    /**
     * The geohash is bound to the hashCode path segment and URL-encoded by Retrofit.
     */
    @GET("/map/geocode/reverse/{hashCode}")
    Observable<AddressWrapper> getLocationName(@Path("hashCode") String geoHash);
}

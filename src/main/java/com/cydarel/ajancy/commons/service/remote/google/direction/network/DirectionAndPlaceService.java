/*
 * Declares Retrofit endpoints for the directions JSON resource, resolved against the client's base
 * URL. Each method maps its arguments one-to-one onto the origin, destination, mode,
 * departure_time, language, units, avoid, transit_mode and alternatives query parameters. Retrofit
 * leaves out any query parameter whose String argument is null, so optional ones can be passed as
 * null, while the boolean alternatives is always sent.
 */
package com.cydarel.ajancy.commons.service.remote.google.direction.network;

import com.cydarel.ajancy.commons.service.remote.google.direction.model.Direction;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit interface for Google Services
 */

public interface DirectionAndPlaceService {

    /**
     * The returned Call does nothing until it is executed synchronously or enqueued.
     */
    @GET("directions/json")
    Call<Direction> getDirection(
        @Query("origin") String origin,
        @Query("destination") String destination,
        @Query("mode") String mode,
        @Query("departure_time") String departureTime,
        @Query("language") String language,
        @Query("units") String units,
        @Query("avoid") String avoid,
        @Query("transit_mode") String transitMode,
        @Query("alternatives") boolean alternatives
    );

    /**
     * Sends the same request wrapped in an RxJava Observable, which starts it on subscription;
     * this needs an RxJava call adapter registered on the Retrofit instance.
     */
    @GET("directions/json")
    Observable<Direction> getDirectionObservable(
        @Query("origin") String origin,
        @Query("destination") String destination,
        @Query("mode") String mode,
        @Query("departure_time") String departureTime,
        @Query("language") String language,
        @Query("units") String units,
        @Query("avoid") String avoid,
        @Query("transit_mode") String transitMode,
        @Query("alternatives") boolean alternatives
    );

}

/*
 * Declares the Retrofit calls for trips on the remote API, each returning an RxJava Observable
 * that makes the HTTP call when subscribed. Several methods share one path and differ only by
 * Accept header, body type or response type. POST /trips and POST /trips/price each have a plain
 * and a versioned form, and PUT /trips/{id} serves both coupon sending and general updates. Trip
 * lists come back wrapped in a JSON:API document, while single trips are read as plain objects.
 */
package com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip;

import com.github.jasminb.jsonapi.JSONAPIDocument;
import com.cydarel.ajancy.commons.domain.model.TripPrice;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model.PaymentMethodDto;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model.PriceRequestV2;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model.PriceResponse;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model.RateRequest;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model.SendCouponRequest;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model.TripRequest;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model.TripRequestV2;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model.TripStateWrapper;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model.UpdateTripRequest;
import com.cydarel.ajancy.commons.service.remote.aber.model.TripDto;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface TripEndpoint {
    @POST("/trips")
    Observable<TripDto> create(@Body TripRequest request);

    /**
     * Same path as create, but the v1.2 Accept header asks the server for the contract that
     * TripRequestV2 follows.
     */
    @POST("/trips")
    @Headers("Accept: application/vnd.aber.v1.2+json")
    Observable<TripDto> createV2(@Body TripRequestV2 request);

    @GET("/trips")
    Observable<JSONAPIDocument<List<TripDto>>> get(@Query("search") String query);

    /**
     * Retrofit writes the boolean into the force-and parameter as the text true or false.
     */
    @GET("/trips")
    Observable<JSONAPIDocument<List<TripDto>>> get(@Query("search") String query,
                                                   @Query("force-and") boolean forceAnd);

    @GET("/trips")
    Observable<JSONAPIDocument<List<TripDto>>> get(@Query("search") String query,
                                                   @Query("force-and") boolean forceAnd,
                                                   @Query("page") int page);

    /**
     * Each map entry becomes one query parameter, so callers can send keys that the fixed
     * overloads do not cover.
     */
    @GET("/trips")
    Observable<JSONAPIDocument<List<TripDto>>> get(@QueryMap Map<String, String> options);

    @GET("/trips")
    @SuppressWarnings("unused")
    Observable<List<TripDto>> getLastCompleteTrip(@Query("search") String query,
                                                  @Query("search-fields") String searchFields,
                                                  @Query("order-by") String orderBy,
                                                  @Query("perPage") int perPage);

    @POST("/trips/price")
    Observable<PriceResponse> getPrice(@Body TripRequest request);

    /**
     * The v1.1 Accept header selects a response that is read straight into the domain TripPrice
     * instead of PriceResponse.
     */
    @POST("/trips/price")
    @Headers("Accept: application/vnd.aber.v1.1+json")
    @SuppressWarnings("unused")
    Observable<TripPrice> getPriceV2(@Body PriceRequestV2 request);

    @GET("/trips/{id}/")
    Observable<TripDto> getTrip(@Path("id") String id);

    @GET("/trips/{id}/pay-type")
    Observable<PaymentMethodDto> getTripPaymentMethod(@Path("id") String id);

    /**
     * The given URL replaces the base URL and path, so an absolute link can be fetched and parsed
     * like the result of get.
     */
    @GET
    Observable<JSONAPIDocument<List<TripDto>>> getWithUrl(@Url String url);

    @PUT("/trips/{id}/rate")
    Observable<Void> rate(@Path("id") String id, @Body RateRequest body);

    /**
     * Shares its URL with update; the body type decides the change, and here the updated trip is
     * read back.
     */
    @PUT("/trips/{id}")
    Observable<TripDto> sendCoupon(@Path("id") String id, @Body SendCouponRequest body);

    @PUT("/trips/{id}")
    Observable<Void> update(@Path("id") String id, @Body UpdateTripRequest request);

    @PUT("/trips/{id}/state")
    @SuppressWarnings("unused")
    Observable<TripDto> updateState(@Path("id") String id, @Body TripStateWrapper state);
}

/*
 * Builds a Directions request with chained setters that each store one value and return the same
 * object; execute then sends it once and turns the answer into exactly one callback call. Success
 * needs an HTTP success status and a non-empty route list; every other outcome, including
 * transport errors, reaches onDirectionFailure.
 */
package com.cydarel.ajancy.commons.service.remote.google.direction;

import com.cydarel.ajancy.commons.service.remote.aber.ServerAddress;
import com.cydarel.ajancy.commons.service.remote.google.direction.model.Direction;
import com.cydarel.ajancy.commons.service.remote.google.direction.network.DirectionAndPlaceService;
import com.google.android.gms.maps.model.LatLng;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Asks the Directions API (at ServerAddress.directionsBaseUrl()) for the route between two
 * points: GoogleDirection.request().from(a).to(b).transportMode("driving")
 * .alternativeRoute(true).execute(callback).
 */
public class GoogleDirection {

    /**
     * execute reads the latitude and longitude of both points directly, so from and to must be
     * called before it; alternativeRoute stays false unless it is set.
     */
    private LatLng origin;
    private LatLng destination;
    private String transportMode;
    private boolean alternativeRoute;

    public static GoogleDirection request() {
        return new GoogleDirection();
    }

    public GoogleDirection from(LatLng origin) {
        this.origin = origin;
        return this;
    }

    public GoogleDirection to(LatLng destination) {
        this.destination = destination;
        return this;
    }

    public GoogleDirection transportMode(String transportMode) {
        this.transportMode = transportMode;
        return this;
    }

    public GoogleDirection alternativeRoute(boolean alternativeRoute) {
        this.alternativeRoute = alternativeRoute;
        return this;
    }

    /**
     * Sends the request in the background; the callback runs on the main thread.
     */
    public void execute(final DirectionCallback callback) {
        // A new Retrofit and service are built on each execute. Each point is sent as latitude,
        // comma, longitude in Double's text form: LatLng(35.7, 51.4) becomes "35.7,51.4".
        new Retrofit.Builder()
                .baseUrl(ServerAddress.directionsBaseUrl())
                .addConverterFactory(JacksonConverterFactory.create())
                .build()
                .create(DirectionAndPlaceService.class)
                .getDirection(origin.latitude + "," + origin.longitude,
                        destination.latitude + "," + destination.longitude,
                        transportMode, null, null, null, null, null, alternativeRoute)
                .enqueue(new Callback<Direction>() {
                    @Override
                    public void onResponse(Call<Direction> call, Response<Direction> response) {
                        Direction direction = response.body();
                        // Checked before the body is used, because an error status leaves body()
                        // null.
                        if (!response.isSuccessful()) {
                            callback.onDirectionFailure(new HttpException(response));
                        } else if (direction.getRouteList() == null || direction.getRouteList().isEmpty()) {
                            // A success status with a missing or empty routes list is still a
                            // failure, so onDirectionSuccess never sees a Direction without a
                            // route.
                            callback.onDirectionFailure(new IllegalStateException("no route"));
                        } else {
                            callback.onDirectionSuccess(direction, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<Direction> call, Throwable t) {
                        // Retrofit calls this for network errors and for bodies the JSON converter
                        // cannot read.
                        callback.onDirectionFailure(t);
                    }
                });
    }
}

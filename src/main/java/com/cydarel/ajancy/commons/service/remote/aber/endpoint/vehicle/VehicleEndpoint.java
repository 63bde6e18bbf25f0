/*
 * Declares Retrofit calls for vehicles: reading a vehicle, reporting its coordinates, changing its
 * state, finding nearby cabs and posting a batch of locations.
 */
package com.cydarel.ajancy.commons.service.remote.aber.endpoint.vehicle;

import com.cydarel.ajancy.commons.data.model.Vehicle;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.vehicle.model.VehicleStateWrapper;
import com.cydarel.ajancy.commons.service.remote.aber.model.LocationHashUpdateDto;
import com.cydarel.ajancy.commons.service.remote.aber.model.LocationUpdateDto;
import com.cydarel.ajancy.commons.service.remote.aber.model.VehicleDto;
import com.cydarel.ajancy.commons.service.remote.aber.model.VehicleDtoV2;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface VehicleEndpoint {
    @GET("/vehicles/{id}")
    Observable<VehicleDto> getObservable(@Path("id") String id);

    /**
     * Same URL as getObservable, with added filter and with query parameters; Retrofit leaves out
     * any of them that is null.
     */
    @GET("/vehicles/{id}")
    Observable<VehicleDto> getVehicleLocation(@Path("id") String id, @Query("filter") String filter, @Query("with") String paths);

    /**
     * Also sends the trip id as a query parameter, and reads the response into the data-layer
     * Vehicle rather than a DTO.
     */
    @PUT("/vehicles/{id}/coordinate")
    Observable<Vehicle> updateLocation(@Path("id") String id,
                                       @Query("trip_id") String tripId,
                                       @Body LocationUpdateDto location);

    /**
     * Same URL as the other overload, but with a hash-based body and no response body.
     */
    @PUT("/vehicles/{id}/coordinate")
    Observable<Void> updateLocation(@Path("id") String vehicleId,
                                    @Body LocationHashUpdateDto lastLocation);

    @PUT("/vehicles/{id}/state")
    @SuppressWarnings("unused")
    Observable<VehicleDto> updateState(@Path("id") String id, @Body VehicleStateWrapper state);

    /**
     * The v1.2 Accept header selects the response read into VehicleDtoV2; the coordinates are
     * boxed, so a null one is left out of the query.
     */
    @GET("/vehicles/find")
    @Headers({
            "Accept: application/vnd.aber.v1.2+json"
    })
    Observable<VehicleDtoV2> findNearbyCabs(@Query("lat") Double latitude, @Query("lng") Double longitude);

    /**
     * Sends the whole list as one JSON array body.
     */
    @POST("/vehicles/LocationUpdateDto")
    @SuppressWarnings("unused")
    Observable<Void> sendVehicleCacheLocation(@Body List<LocationUpdateDto> locationDtos);

}

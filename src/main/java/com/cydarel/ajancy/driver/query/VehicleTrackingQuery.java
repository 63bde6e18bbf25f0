/*
 * Uploads the device location for the driver's vehicle on a timer. Every four minutes, starting
 * four minutes after subscription, it asks GoogleApi for the last location, sends its latitude and
 * longitude to the repository and emits the updated vehicle. It runs as an IoUseCase. A separate
 * one-minute stream over the lastKnownLocation field is defined alongside and is not part of the
 * observable that createObservable returns.
 */
package com.cydarel.ajancy.driver.query;

import android.location.Location;

import com.cydarel.ajancy.commons.data.model.Vehicle;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.task.IoUseCase;
import com.cydarel.ajancy.commons.service.local.GoogleApi;
import com.cydarel.ajancy.commons.service.remote.aber.error.ErrorKind;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Right now, this class polls device for last Location and sends it to server once in 4 minutes
 */
public class VehicleTrackingQuery extends IoUseCase<Vehicle> {

    private DataRepository dataSource;

    private GoogleApi googleApi;

    private String driverId;

    private List<ErrorKind> errorKinds = new ArrayList<ErrorKind>();

    private Location lastKnownLocation;

    /**
     * Each minute emits lastKnownLocation if it is set and skips the tick otherwise, so nothing is
     * emitted while that field is null.
     */
    private Observable<Location> locationTicks = Observable.interval(1L, TimeUnit.MINUTES)
        .flatMap(new Func1<Long, Observable<Location>>() {
            @Override
            public Observable<Location> call(Long aLong) {
                return emitLastKnown(aLong);
            }

            public Observable<Location> emitLastKnown(Long tick) {
                if (lastKnownLocation != null) {
                    return Observable.just(lastKnownLocation);
                } else {
                    return Observable.empty();
                }
            }
        });

    public VehicleTrackingQuery(DataRepository dataSource, GoogleApi googleApi) {
        this.dataSource = dataSource;
        this.googleApi = googleApi;
    }

    /**
     * The driver id is read on every tick, so changing it after subscribing affects later
     * uploads.
     */
    public VehicleTrackingQuery withDriverId(String driverId) {
        this.driverId = driverId;

        return this;
    }

    @Override
    protected Observable<Vehicle> createObservable() {
        // Each tick starts a fresh lastLocation request and flatMap merges them, so a slow request
        // can overlap the next tick. An error from the request or from the upload ends the whole
        // stream unless it is handled downstream.
        return Observable.interval(4L, TimeUnit.MINUTES)
            .flatMap(new Func1<Long, Observable<Vehicle>>() {
                @Override
                public Observable<Vehicle> call(Long aLong) {
                    return pollLocation(aLong);
                }

                public Observable<Vehicle> pollLocation(Long tick) {
                    // Every location the request emits is uploaded; if the request emits nothing,
                    // no upload is sent on that tick.
                    return googleApi.lastLocation()
                        .flatMap(new Func1<Location, Observable<Vehicle>>() {
                            @Override
                            public Observable<Vehicle> call(Location location) {
                                return updateLocation(location);
                            }

                            public Observable<Vehicle> updateLocation(Location location) {
                                // Latitude comes before longitude. The vehicle is identified by
                                // its driver's id.
                                return dataSource.updateVehicleLocation(driverId,
                                    Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude()));
                            }
                        });
                }
            });
    }
}

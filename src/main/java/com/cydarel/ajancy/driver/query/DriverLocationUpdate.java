/*
 * Sends a geohash-encoded location for a driver's vehicle: it looks up the driver by code and then
 * posts the location hash against that driver's vehicle id. createObservable reads driverId and
 * locationHash, so withDriverId and withLocationHash should be called before the observable is
 * created.
 */
package com.cydarel.ajancy.driver.query;

import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.task.BaseUseCase;
import com.cydarel.ajancy.commons.service.remote.aber.model.LocationHashUpdateDto;

import rx.Observable;
import rx.functions.Func1;

public class DriverLocationUpdate extends BaseUseCase<Void> {

    private DataRepository dataSource;
    private String driverId;
    private LocationHashUpdateDto locationHash;

    public DriverLocationUpdate(DataRepository dataSource) {
        this.dataSource = dataSource;
    }

    public DriverLocationUpdate withDriverId(String driverId) {
        this.driverId = driverId;

        return this;
    }

    public DriverLocationUpdate withLocationHash(LocationHashUpdateDto locationHash) {
        this.locationHash = locationHash;

        return this;
    }

    @Override
    protected Observable<Void> createObservable() {
        // flatMap starts one update for each driver the lookup emits; if the lookup fails, no
        // update is sent and the error goes to the subscriber.
        return dataSource.getDriverByCode(driverId)
            .flatMap(new Func1<Driver, Observable<Void>>() {
                @Override
                public Observable<Void> call(Driver driver) {
                    return updateDriverLocation(driver);
                }

                public Observable<Void> updateDriverLocation(Driver driver) {
                    return dataSource.updateLocationHash(driver.getVehicleId(), locationHash);
                }
            });
    }
}

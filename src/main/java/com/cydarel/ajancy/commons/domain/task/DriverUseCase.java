/*
 * Looks up a driver by id in the repository. withDriverId returns this so the id can be chained
 * onto construction; createObservable passes the current id, possibly null, to getDriverById.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.data.repository.DataRepository;

import rx.Observable;

public class DriverUseCase extends BaseUseCase<Driver> {

    private DataRepository repository;
    private String driverId;

    public DriverUseCase(DataRepository repository) {
        this.repository = repository;
    }

    public DriverUseCase withDriverId(String driverId) {
        this.driverId = driverId;
        return this;
    }

    @Override
    protected Observable<Driver> createObservable() {
        return repository.getDriverById(driverId);
    }
}

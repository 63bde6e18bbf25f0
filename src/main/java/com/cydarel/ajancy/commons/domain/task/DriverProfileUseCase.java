/*
 * Loads one driver's profile from the repository. The id set by withDriverId is read when
 * createObservable runs, so set it first; if it was never set, null reaches getDriverProfile.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.data.model.DriverProfile;
import com.cydarel.ajancy.commons.data.repository.DataRepository;

import rx.Observable;

public class DriverProfileUseCase extends BaseUseCase<DriverProfile> {

    private DataRepository repository;
    private String driverId;

    public DriverProfileUseCase(DataRepository repository) {
        this.repository = repository;
    }

    public DriverProfileUseCase withDriverId(String driverId) {
        this.driverId = driverId;
        return this;
    }

    @Override
    protected Observable<DriverProfile> createObservable() {
        return repository.getDriverProfile(driverId);
    }
}

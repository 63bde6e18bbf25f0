/*
 * Fetches one trip from the repository by its code. createObservable reads the id set through
 * withTripId, so it must be set before the observable is built.
 */
package com.cydarel.ajancy.driver.query;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.task.BaseUseCase;

import rx.Observable;

public class TripByIdQuery extends BaseUseCase<Trip> {

    private DataRepository dataSource;

    private String tripId;

    public TripByIdQuery(DataRepository dataSource) {
        this.dataSource = dataSource;
    }

    public TripByIdQuery withTripId(String tripId) {
        this.tripId = tripId;

        return this;
    }

    @Override
    protected Observable<Trip> createObservable() {
        return dataSource.getTripByCode(tripId);
    }
}

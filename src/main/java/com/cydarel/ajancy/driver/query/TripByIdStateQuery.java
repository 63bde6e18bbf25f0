/*
 * Fetches one trip through the repository's getTripById, using the id stored by withTripId. That
 * setter returns this, so the call can be chained before subscription.
 */
package com.cydarel.ajancy.driver.query;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.task.BaseUseCase;

import rx.Observable;

public class TripByIdStateQuery extends BaseUseCase<Trip> {

    private DataRepository dataSource;

    private String tripId;

    public TripByIdStateQuery(DataRepository dataSource) {
        this.dataSource = dataSource;
    }

    public TripByIdStateQuery withTripId(String tripId) {
        this.tripId = tripId;

        return this;
    }

    @Override
    protected Observable<Trip> createObservable() {
        return dataSource.getTripById(tripId);
    }
}

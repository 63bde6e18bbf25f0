/*
 * Asks the repository to set a trip's state and emits the resulting trip. createObservable reads
 * the values stored by withTripId and withTripState, so both should be set first; a field left
 * unset is passed on as null.
 */
package com.cydarel.ajancy.driver.query;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.model.TripState;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.task.BaseUseCase;

import rx.Observable;

public class TripStateQuery extends BaseUseCase<Trip> {

    private DataRepository dataSource;

    private String tripId;

    private TripState tripState;

    public TripStateQuery(DataRepository dataSource) {
        this.dataSource = dataSource;
    }

    public TripStateQuery withTripId(String tripId) {
        this.tripId = tripId;

        return this;
    }

    public TripStateQuery withTripState(TripState tripState) {
        this.tripState = tripState;

        return this;
    }

    @Override
    protected Observable<Trip> createObservable() {
        return dataSource.updateTripState(tripId, tripState);
    }
}

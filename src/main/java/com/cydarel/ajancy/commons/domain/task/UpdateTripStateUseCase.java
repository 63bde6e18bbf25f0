/*
 * Asks the repository to move one trip to a given TripState and emits the updated Trip.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.model.TripState;
import com.cydarel.ajancy.commons.data.repository.DataRepository;

import rx.Observable;

public class UpdateTripStateUseCase extends BaseUseCase<Trip> {

    private String tripId;
    private TripState state;
    private DataRepository repository;

    public UpdateTripStateUseCase(DataRepository repository) {
        this.repository = repository;
    }

    public UpdateTripStateUseCase withTripId(String tripId) {
        this.tripId = tripId;
        return this;
    }

    public UpdateTripStateUseCase withState(TripState state) {
        this.state = state;
        return this;
    }

    @Override
    protected Observable<Trip> createObservable() {
        // The trip id and state are read only when execute builds this observable, so both must be
        // set first; a null left in either is passed on as is.
        return repository.updateTripState(tripId, state);
    }
}

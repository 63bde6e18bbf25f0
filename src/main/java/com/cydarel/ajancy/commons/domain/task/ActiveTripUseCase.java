/*
 * Exposes the repository's active-trip stream as a use case, so callers get BaseUseCase threading,
 * cancellation and callbacks around it.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.repository.DataRepository;

import rx.Observable;

public class ActiveTripUseCase extends BaseUseCase<Trip> {

    private DataRepository repository;

    public ActiveTripUseCase(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    protected Observable<Trip> createObservable() {
        return repository.getActiveTrip();
    }
}

package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.model.Page;

import java.util.List;

import rx.Observable;

/**
 * Pages through pending trips. The Page to load is passed into createPagedObservable rather than kept
 * in this class.
 */
public class TripsPageUseCase extends PagedUseCase<List<Trip>> {

    private DataRepository repository;

    public TripsPageUseCase(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    protected Observable<List<Trip>> createPagedObservable(Page page) {
        return repository.listPendingTrips(page);
    }

}

/*
 * Pages through completed trips: each createPagedObservable call asks the repository for the given
 * Page, so this class holds no paging position of its own.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.model.Page;

import java.util.List;

import rx.Observable;

public class TripHistoryPageUseCase extends PagedUseCase<List<Trip>> {

    private DataRepository repository;

    public TripHistoryPageUseCase(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    protected Observable<List<Trip>> createPagedObservable(Page nextPage) {
        return repository.listCompletedTrips(nextPage);
    }

}

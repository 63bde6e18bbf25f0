/*
 * Loads trips one page at a time: PagedUseCase numbers each Page, and this class asks the
 * repository for that page.
 */
package com.cydarel.ajancy.commons.domain.task;

import android.util.Log;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.model.Page;

import java.util.List;

import rx.Observable;

public class TripsPagedUseCase extends PagedUseCase<List<Trip>> {

    private DataRepository repository;

    public TripsPagedUseCase(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    protected Observable<List<Trip>> createPagedObservable(Page page) {
        // Logs the page number at error level on each request.
        Log.e("jdoe","createPagedObservable: "+page.number());
        return repository.listTripsPage(page);
    }
}

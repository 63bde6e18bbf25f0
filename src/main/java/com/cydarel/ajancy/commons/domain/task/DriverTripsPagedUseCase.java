/*
 * Loads the driver's trips one page at a time: PagedUseCase supplies each Page, and this class
 * asks the repository for that page's list.
 */
package com.cydarel.ajancy.commons.domain.task;

import android.util.Log;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.model.Page;

import java.util.List;

import rx.Observable;

public class DriverTripsPagedUseCase extends PagedUseCase<List<Trip>> {
    private DataRepository repository;

    public DriverTripsPagedUseCase(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    protected Observable<List<Trip>> createPagedObservable(Page page) {
        // Logs each requested page number at error level before the repository call.
        Log.e("jdoe","createPagedObservable: (getAcceptedReservedTrips)"+page.number());
        return  repository.listTripsPageForDriver(page);
    }
}

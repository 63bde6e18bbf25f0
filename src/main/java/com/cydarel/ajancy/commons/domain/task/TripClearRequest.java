/*
 * Marks the current driver as not up to date, saves it and emits the saved driver.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.data.repository.DataRepository;

import rx.Observable;
import rx.functions.Func1;

public class TripClearRequest extends BaseUseCase<Driver> {

    private DataRepository repository;

    public TripClearRequest(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    protected Observable<Driver> createObservable() {
        return repository.getCurrentDriver()
                .flatMap(new Func1<Driver, Observable<Driver>>() {
                    @Override
                    public Observable<Driver> call(Driver driver) {
                        driver.setUpToDate(false);
                        return repository.save(driver);
                    }
                })
                .lastOrDefault(null);
    }
}

/*
 * Loads the user profile from the repository as a Driver and, in the same subscription, deletes
 * finished trips.
 */
package com.cydarel.ajancy.driver.query;

import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.data.model.User;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.task.BaseUseCase;

import rx.Observable;
import rx.functions.Func2;

public class DriverWithUserQuery extends BaseUseCase<Driver> {

    private DataRepository dataSource;

    public DriverWithUserQuery(DataRepository dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    protected Observable<Driver> createObservable() {
        return dataSource.getUserProfile()
            .zipWith(dataSource.deleteFinishedTrips(), new Func2<User, Void, Driver>() {
                @Override
                public Driver call(User user, Void aVoid) {
                    // Throws ClassCastException if the profile is not a Driver.
                    return (Driver) user;
                }
            })
            .retry(1L);
    }
}

/*
 * Gets the current user from the repository and hands it out as a Driver through BaseUseCase.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.data.model.User;
import com.cydarel.ajancy.commons.data.repository.DataRepository;

import rx.Observable;
import rx.functions.Func1;

public class DriverRequest extends BaseUseCase<Driver> {

    private DataRepository repository;

    public DriverRequest(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    protected Observable<Driver> createObservable() {
        return repository.getCurrentUser()
                .map(new Func1<User, Driver>() {
                    @Override
                    public Driver call(User user) {
                        // A user that is not a Driver makes this cast throw, and map turns that
                        // into onError rather than an item.
                        return (Driver) user;
                    }
                });
    }
}

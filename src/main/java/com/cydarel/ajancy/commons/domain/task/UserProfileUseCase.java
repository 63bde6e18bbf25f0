/*
 * Fetches the user profile from the repository, with BaseUseCase subscribing on a new thread and
 * calling back on the main thread.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.data.model.User;
import com.cydarel.ajancy.commons.data.repository.DataRepository;

import rx.Observable;

public class UserProfileUseCase extends BaseUseCase<User> {

    private DataRepository repository;

    public UserProfileUseCase(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    protected Observable<User> createObservable() {
        return repository.getUserProfile();
    }
}

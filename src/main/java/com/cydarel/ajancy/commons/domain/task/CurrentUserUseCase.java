/*
 * Delivers the repository's current-user stream through BaseUseCase, which subscribes on a new
 * thread and calls back on the main thread.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.data.model.User;
import com.cydarel.ajancy.commons.data.repository.DataRepository;

import rx.Observable;

public class CurrentUserUseCase extends BaseUseCase<User> {

    private DataRepository repository;

    public CurrentUserUseCase(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    protected Observable<User> createObservable() {
        return repository.getCurrentUser();
    }
}

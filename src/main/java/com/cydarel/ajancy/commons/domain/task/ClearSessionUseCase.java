/*
 * Clears the repository's cached session data by delegating to clearCache; the Void stream carries
 * no value, so callers react to completion or error.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.data.repository.DataRepository;

import rx.Observable;

public class ClearSessionUseCase extends BaseUseCase<Void> {

    private DataRepository repository;

    public ClearSessionUseCase(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    protected Observable<Void> createObservable() {
        return repository.clearCache();
    }
}

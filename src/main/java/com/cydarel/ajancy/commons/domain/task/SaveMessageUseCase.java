/*
 * Sends a DriverMessage through the repository and reports the result as a callback item.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.data.model.DriverMessage;
import com.cydarel.ajancy.commons.data.repository.DataRepository;

import rx.Observable;

public class SaveMessageUseCase extends BaseUseCase<DriverMessage> {

    DataRepository repository;
    DriverMessage message;

    public SaveMessageUseCase(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * The message is read when execute builds the observable, so a later call affects only the
     * next run.
     */
    public SaveMessageUseCase withMessage(DriverMessage message) {
        this.message = message;
        return this;
    }

    @Override
    protected Observable<DriverMessage> createObservable() {
        return repository.sendDriverMessage(message);
    }

}

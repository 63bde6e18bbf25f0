/*
 * Loads the message list for one driver from the repository. withDriverId stores the id and
 * returns this for chaining; it must run before createObservable, which reads the field at that
 * moment.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.data.model.DriverMessage;
import com.cydarel.ajancy.commons.data.repository.DataRepository;

import java.util.List;

import rx.Observable;

public class DriverMessagesUseCase extends BaseUseCase<List<DriverMessage>> {

    private DataRepository repository;
    private String driverId;

    public DriverMessagesUseCase(DataRepository repository) {
        this.repository = repository;
    }

    public DriverMessagesUseCase withDriverId(String driverId) {
        this.driverId = driverId;
        return this;
    }

    @Override
    protected Observable<List<DriverMessage>> createObservable() {
        return repository.getDriverMessages(driverId);
    }

}

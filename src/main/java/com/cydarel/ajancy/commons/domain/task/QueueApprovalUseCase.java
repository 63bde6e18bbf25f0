/*
 * Fetches a fresh copy of one trip from the remote repository by the id from withTripId, which
 * must be set before execute because the id is read when the observable is built.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.repository.RemoteRepository;

import rx.Observable;

public class QueueApprovalUseCase extends BaseUseCase<Trip> {

    private String tripId;
    private RemoteRepository remote;

    public QueueApprovalUseCase(RemoteRepository remote) {
        this.remote = remote;
    }

    public QueueApprovalUseCase withTripId(String tripId) {
        this.tripId = tripId;
        return this;
    }

    @Override
    protected Observable<Trip> createObservable() {
        return remote.refreshTrip(tripId);
    }
}

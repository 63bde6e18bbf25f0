/*
 * Sends an UpdateTripRequest for one trip id to the trip endpoint; the result type is Void, so
 * callers watch onCompleted or onError.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.TripEndpoint;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model.UpdateTripRequest;

import rx.Observable;

public class TripUpdateRequest extends BaseUseCase<Void> {

    private String tripId;
    private UpdateTripRequest request;
    private final AberApi api;

    public TripUpdateRequest(AberApi api) {
        this.api = api;
    }

    public TripUpdateRequest withTripId(String tripId) {
        this.tripId = tripId;
        return this;
    }

    public TripUpdateRequest withRequest(UpdateTripRequest request) {
        this.request = request;
        return this;
    }
    /**
     * Both tripId and request are read here, so set them with the two builder methods before
     * execute.
     */
    @Override
    protected Observable<Void> createObservable() {
        return api.endpoint(TripEndpoint.class)
                .update(tripId, request);
    }
}

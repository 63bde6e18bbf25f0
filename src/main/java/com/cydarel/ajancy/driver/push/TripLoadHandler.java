/*
 * Handles a trip-load push message: it validates the code, fetches the trip by the message id
 * through TripByIdQuery, and posts the result on the default EventBus. The query object is held in
 * a field while its request runs. It is dropped once the callback reports completion or an error.
 */
package com.cydarel.ajancy.driver.push;

import android.content.Context;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.data.repository.DtoMapper;
import com.cydarel.ajancy.commons.domain.task.ApiRequest;
import com.cydarel.ajancy.commons.domain.task.UseCaseCallback;
import com.cydarel.ajancy.commons.event.TripLoadRequestEvent;
import com.cydarel.ajancy.commons.service.remote.aber.push.model.PushMessageCode;
import com.cydarel.ajancy.commons.service.remote.aber.push.model.PushMessageData;
import com.cydarel.ajancy.driver.query.TripByIdQuery;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the trip named in a TRIP_LOAD push message and posts a {@link TripLoadRequestEvent} with it
 */
public class TripLoadHandler extends BasePushHandler {
    /**
     * This field is package-private and reassigned on every handle call, so only the latest query
     * stays referenced.
     */
    TripByIdQuery tripLoader;

    public TripLoadHandler(Context context, DataRepository repository, DtoMapper mapper) {
        super(context, repository, mapper);
    }

    @Override
    public void handle(final PushMessageData data) {
        if (data.getCode() != PushMessageCode.TRIP_LOAD.getValue()) {
            // Unlike the queue-approval handler, this one reports a mismatched code with
            // InvalidPushMessageException.
            throw new InvalidPushMessageException("Message code is invalid");
        }

        // The repository is passed without a cast, unlike the queue-approval path, which needs a
        // RemoteRepository.
        tripLoader = new TripByIdQuery(repository);
        tripLoader
                .withTripId(data.getId())
                .execute(new UseCaseCallback<Trip>() {
                    @Override
                    public void onNext(ApiRequest request, Trip result) {
                        onTripLoaded(request, result);
                    }

                    @Override
                    public void onCompleted(ApiRequest request) {
                        tripLoader = null;
                    }

                    @Override
                    public void onError(ApiRequest request, Throwable e) {
                        e.printStackTrace();
                        // On failure no event is posted, so subscribers waiting for
                        // TripLoadRequestEvent get nothing for this message.
                        tripLoader = null;
                    }

                    public void onTripLoaded(ApiRequest request, Trip trip) {
                        TripLoadRequestEvent event = new TripLoadRequestEvent();
                        event.setTrip(trip);
                        EventBus.getDefault().post(event);
                    }
                });
    }
}

/*
 * Turns a NEW_TRIP push message into a NewTripEvent. handle checks the code, then starts a
 * TripByIdQuery for the message's id. The query's callback posts each trip it receives on the
 * default EventBus. The query sits in tripLoader while it runs and is cleared when it completes or
 * fails.
 */
package com.cydarel.ajancy.driver.push;

import android.content.Context;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.data.repository.DtoMapper;
import com.cydarel.ajancy.commons.domain.task.ApiRequest;
import com.cydarel.ajancy.commons.domain.task.UseCaseCallback;
import com.cydarel.ajancy.commons.event.NewTripEvent;
import com.cydarel.ajancy.commons.service.remote.aber.push.model.PushMessageCode;
import com.cydarel.ajancy.commons.service.remote.aber.push.model.PushMessageData;
import com.cydarel.ajancy.driver.query.TripByIdQuery;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the trip offered in a NEW_TRIP push message from the server (which stores it) and posts a
 * {@link NewTripEvent} with it.
 */
public class NewTripHandler extends BasePushHandler {
    /**
     * Keeps the running query referenced until its callback ends; a second handle call before then
     * replaces it with the newer query.
     */
    TripByIdQuery tripLoader;

    public NewTripHandler(Context context, DataRepository repository, DtoMapper mapper) {
        super(context, repository, mapper);
    }

    @Override
    public void handle(PushMessageData data) {
        // The raw code is compared with the enum's value, so any other code throws before a query
        // is started.
        if (data.getCode() != PushMessageCode.NEW_TRIP.getValue()) {
            throw new InvalidPushMessageException("Message code is invalid");
        }

        // A new query per message, so each trip id gets its own request and callback.
        tripLoader = new TripByIdQuery(repository);
        tripLoader
                .withTripId(data.getId())
                .execute(new UseCaseCallback<Trip>() {
                    @Override
                    public void onNext(ApiRequest request, Trip trip) {
                        // Posted once for each trip the query emits; a failed load posts nothing.
                        EventBus.getDefault().post(new NewTripEvent(trip));
                    }

                    @Override
                    public void onCompleted(ApiRequest request) {
                        // Dropping the reference on completion lets the finished query be
                        // collected.
                        tripLoader = null;
                    }

                    @Override
                    public void onError(ApiRequest request, Throwable e) {
                        // The error is printed rather than rethrown, so a failed load ends with
                        // only a stack trace and no event.
                        e.printStackTrace();
                        tripLoader = null;
                    }
                });
    }
}

package com.cydarel.ajancy.driver.push;

import android.content.Context;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.model.TripState;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.data.repository.DtoMapper;
import com.cydarel.ajancy.commons.domain.task.ApiRequest;
import com.cydarel.ajancy.commons.domain.task.UpdateTripStateUseCase;
import com.cydarel.ajancy.commons.domain.task.UseCaseCallback;
import com.cydarel.ajancy.commons.event.TripCancelledEvent;
import com.cydarel.ajancy.commons.service.remote.aber.push.model.PushMessageCode;
import com.cydarel.ajancy.commons.service.remote.aber.push.model.PushMessageData;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles a trip cancelled by the passenger or the operator, or accepted by another driver: marks
 * it cancelled in the local store (the pending lists drop it on the update event; the driver's own
 * current trip is cleared) and posts a {@link TripCancelledEvent} for the accepted list and the
 * trip screen. A trip the store does not hold posts nothing.
 */
public class TripCancelHandler extends BasePushHandler {
    UpdateTripStateUseCase stateUpdate;

    public TripCancelHandler(Context context, DataRepository repository, DtoMapper mapper) {
        super(context, repository, mapper);
    }

    @Override
    public void handle(PushMessageData data) {
        PushMessageCode code = PushMessageCode.fromCode(data.getCode());
        if (code != PushMessageCode.TRIP_CANCELED_BY_PASSENGER
                && code != PushMessageCode.TRIP_ACCEPTED_BY_ANOTHER_DRIVER
                && code != PushMessageCode.TRIP_CANCELED_BY_OPERATOR) {
            throw new InvalidPushMessageException("Message code is invalid");
        }

        stateUpdate = new UpdateTripStateUseCase(repository)
                .withTripId(data.getId())
                .withState(TripState.CANCELED);
        stateUpdate.execute(new UseCaseCallback<Trip>() {
            @Override
            public void onNext(ApiRequest request, Trip trip) {
                EventBus.getDefault().post(new TripCancelledEvent(trip));
            }

            @Override
            public void onCompleted(ApiRequest request) {
                stateUpdate = null;
            }

            @Override
            public void onError(ApiRequest request, Throwable e) {
                e.printStackTrace();
                stateUpdate = null;
            }
        });
    }
}

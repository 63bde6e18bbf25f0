package com.cydarel.ajancy.driver.push;

import android.content.Context;

import com.cydarel.ajancy.commons.data.model.TripState;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.data.repository.DtoMapper;
import com.cydarel.ajancy.commons.domain.task.UpdateTripStateUseCase;
import com.cydarel.ajancy.commons.service.remote.aber.push.model.PushMessageCode;
import com.cydarel.ajancy.commons.service.remote.aber.push.model.PushMessageData;

/**
 * Marks the trip named in a TRIP_EXPIRED push message expired in the local store; the pending
 * lists drop it on the store's update event.
 */
public class TripExpiredHandler extends BasePushHandler {

    public TripExpiredHandler(Context context, DataRepository repository, DtoMapper mapper) {
        super(context, repository, mapper);
    }

    @Override
    public void handle(PushMessageData data) {
        if (data.getCode() != PushMessageCode.TRIP_EXPIRED.getValue()) {
            throw new InvalidPushMessageException("Message code is invalid");
        }

        new UpdateTripStateUseCase(repository)
                .withTripId(data.getId())
                .withState(TripState.EXPIRED)
                .execute(null);
    }
}

package com.cydarel.ajancy.driver.push;

import android.content.Context;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.data.repository.DtoMapper;
import com.cydarel.ajancy.commons.service.remote.aber.push.model.PushMessageCode;
import com.cydarel.ajancy.commons.service.remote.aber.push.model.PushMessageData;
import com.cydarel.ajancy.driver.query.TripByIdQuery;

/**
 * Reloads the trip named in a DRIVER_ARRIVED push message from the server, which stores its arrived
 * state locally (the home screen's trip counts follow the store).
 */
public class DriverArrivedHandler extends BasePushHandler {

    public DriverArrivedHandler(Context context, DataRepository repository, DtoMapper mapper) {
        super(context, repository, mapper);
    }

    @Override
    public void handle(PushMessageData data) {
        if (data.getCode() != PushMessageCode.DRIVER_ARRIVED.getValue()) {
            throw new InvalidPushMessageException("Message code is invalid");
        }

        // Nothing waits for the result: the store keeps it.
        new TripByIdQuery(repository).withTripId(data.getId()).execute(null);
    }
}

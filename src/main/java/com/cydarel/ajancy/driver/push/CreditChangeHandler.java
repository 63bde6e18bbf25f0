package com.cydarel.ajancy.driver.push;

import android.content.Context;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.data.repository.DtoMapper;
import com.cydarel.ajancy.commons.domain.task.TripClearRequest;
import com.cydarel.ajancy.commons.service.remote.aber.push.model.PushMessageCode;
import com.cydarel.ajancy.commons.service.remote.aber.push.model.PushMessageData;

/**
 * Handles CHANGE_CREDIT: marks the stored driver out of date, so the next read of the driver (and
 * of its credit) goes to the server; the home screen reads the remaining credit again when it sees
 * the stale driver stored.
 */
public class CreditChangeHandler extends BasePushHandler {

    public CreditChangeHandler(Context context, DataRepository repository, DtoMapper mapper) {
        super(context, repository, mapper);
    }

    @Override
    public void handle(PushMessageData data) {
        if (data.getCode() != PushMessageCode.CHANGE_CREDIT.getValue()) {
            throw new InvalidPushMessageException("Message code is invalid");
        }

        new TripClearRequest(repository).execute(null);
    }
}

/*
 * Holds the context, repository and mapper that every push handler gets through its constructor.
 * It also declares handle as the one entry point a handler implements for one push message.
 */
package com.cydarel.ajancy.driver.push;

import android.content.Context;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.data.repository.DtoMapper;
import com.cydarel.ajancy.commons.service.remote.aber.push.model.PushMessageData;

/**
 * Base of the handlers DriverPushMessageHandler dispatches to, one per push message code.
 */
public abstract class BasePushHandler {

    /**
     * Protected so subclasses use these directly; they are set once in the constructor.
     */
    protected Context context;
    protected DataRepository repository;
    protected DtoMapper mapper;

    public BasePushHandler(Context context, DataRepository repository, DtoMapper mapper) {
        this.context = context;
        this.repository = repository;
        this.mapper = mapper;
    }

    /**
     * Implementations such as NewTripHandler check the code first and throw
     * InvalidPushMessageException on a mismatch.
     */
    public abstract void handle(PushMessageData data);
}

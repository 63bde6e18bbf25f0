package com.cydarel.ajancy.commons.data.dao.event;

/**
 * Posted with every update; a DaoUpdateEvent, so subscribers of either type receive it.
 */
public class TripUpdatedEvent extends DaoUpdateEvent {

    public TripUpdatedEvent(Object entity) {
        super(entity);
    }
}

package com.cydarel.ajancy.commons.data.dao.event;

/**
 * Posted with every delete; a DaoDeleteEvent, so subscribers of either type receive it.
 */
public class TripDeletedEvent extends DaoDeleteEvent {

    public TripDeletedEvent(Object entity) {
        super(entity);
    }
}

package com.cydarel.ajancy.commons.data.dao.event;

/**
 * Posted after an entity (a trip or another one) was inserted or replaced in the local store.
 */
public class TripInsertedEvent {

    private final Object entity;

    public TripInsertedEvent(Object entity) {
        this.entity = entity;
    }

    public Object getEntity() {
        return entity;
    }
}

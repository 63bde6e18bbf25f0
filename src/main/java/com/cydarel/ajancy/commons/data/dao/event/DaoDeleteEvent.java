package com.cydarel.ajancy.commons.data.dao.event;

/**
 * Posted after an entity was deleted from the local store.
 */
public class DaoDeleteEvent {

    private final Object entity;

    public DaoDeleteEvent(Object entity) {
        this.entity = entity;
    }

    public Object getEntity() {
        return entity;
    }
}

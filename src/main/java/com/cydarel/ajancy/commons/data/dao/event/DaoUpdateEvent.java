package com.cydarel.ajancy.commons.data.dao.event;

/**
 * Posted after an entity was updated in the local store.
 */
public class DaoUpdateEvent {

    private final Object entity;

    public DaoUpdateEvent(Object entity) {
        this.entity = entity;
    }

    public Object getEntity() {
        return entity;
    }
}

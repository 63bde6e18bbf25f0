/*
 * Stores an Interrupt as its integer value and rebuilds it by passing that integer to the
 * Interrupt constructor.
 */
package com.cydarel.ajancy.commons.data.model.converter;

import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model.Interrupt;

public class TripInterruptConverter implements org.greenrobot.greendao.converter.PropertyConverter {

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((Interrupt) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        // The cast selects the Integer overload, so this call does not resolve back to itself; any
        // other stored type fails with ClassCastException.
        return convertToEntityProperty((Integer) databaseValue);
    }

    public Interrupt convertToEntityProperty(Integer databaseValue) {
        return new Interrupt(databaseValue);
    }

    public Integer convertToDatabaseValue(Interrupt entityProperty) {
        return entityProperty.getValue();
    }
}

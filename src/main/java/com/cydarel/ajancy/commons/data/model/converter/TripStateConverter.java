/*
 * Persists a TripState as the string from getValue and restores it with TripState.fromValue, so a
 * state survives the round trip only if fromValue maps that string back to it.
 */
package com.cydarel.ajancy.commons.data.model.converter;

import com.cydarel.ajancy.commons.data.model.TripState;

public class TripStateConverter implements org.greenrobot.greendao.converter.PropertyConverter {

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((TripState) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        // The cast chooses the String overload; a column value that is not a String throws
        // ClassCastException.
        return convertToEntityProperty((String) databaseValue);
    }

    public TripState convertToEntityProperty(String databaseValue) {
        return  TripState.fromValue(databaseValue);
    }

    public String convertToDatabaseValue(TripState entityProperty) {
        return entityProperty.getValue();
    }
}

/*
 * Persists a VehicleState as the string from getValue and restores it through
 * VehicleState.fromValue; a state survives the round trip only if fromValue maps that string back
 * to it.
 */
package com.cydarel.ajancy.commons.data.model.converter;

import com.cydarel.ajancy.commons.data.model.VehicleState;

public class VehicleStateConverter implements org.greenrobot.greendao.converter.PropertyConverter {

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((VehicleState) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        // Casting to String selects the typed overload instead of recursing into this method.
        return convertToEntityProperty((String) databaseValue);
    }

    public VehicleState convertToEntityProperty(String databaseValue) {
        return  VehicleState.fromValue(databaseValue);
    }


    public String convertToDatabaseValue(VehicleState entityProperty) {
        return entityProperty.getValue();
    }
}

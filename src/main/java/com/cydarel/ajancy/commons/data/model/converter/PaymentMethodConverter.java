/*
 * Maps a PaymentMethod to an Integer column through its getValue, and back through
 * PaymentMethod.fromValue.
 */
package com.cydarel.ajancy.commons.data.model.converter;

import com.cydarel.ajancy.commons.data.model.PaymentMethod;

public class PaymentMethodConverter implements org.greenrobot.greendao.converter.PropertyConverter {

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((PaymentMethod) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        // The Object overloads cast and delegate to the typed ones; a value of any other type
        // fails with ClassCastException.
        return convertToEntityProperty((Integer) databaseValue);
    }

    public PaymentMethod convertToEntityProperty(Integer databaseValue) {
        return PaymentMethod.fromValue(databaseValue);
    }

    public Integer convertToDatabaseValue(PaymentMethod entityProperty) {
        return entityProperty.getValue();
    }
}

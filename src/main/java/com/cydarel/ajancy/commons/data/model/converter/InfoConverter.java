/*
 * Stores an Info in one text column as its text and value joined by a comma, and rebuilds the Info
 * from that string.
 */
package com.cydarel.ajancy.commons.data.model.converter;

import com.cydarel.ajancy.commons.service.remote.google.direction.model.Info;

public class InfoConverter implements org.greenrobot.greendao.converter.PropertyConverter {

    public Object convertToDatabaseValue(Object entityProperty) {
        // The cast picks the typed overload; without it this call would resolve to this same
        // method and recurse.
        return convertToDatabaseValue((Info) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public Info convertToEntityProperty(String databaseValue) {
        // Splitting at the last comma lets the text contain commas but not the value: "a,b,c"
        // gives text "a,b" and value "c".
        int pos = databaseValue.lastIndexOf(",");
        return new Info(databaseValue.substring(0, pos), databaseValue.substring(pos + 1));
    }


    public String convertToDatabaseValue(Info entityProperty) {
        return entityProperty.getText() + "," + entityProperty.getValue();
    }
}

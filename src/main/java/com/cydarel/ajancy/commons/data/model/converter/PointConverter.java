/*
 * Stores a Point as "latitude,longitude" text and parses that text back into a Point.
 */
package com.cydarel.ajancy.commons.data.model.converter;

import com.cydarel.ajancy.commons.service.remote.json.geojson.Point;

public class PointConverter implements org.greenrobot.greendao.converter.PropertyConverter {

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((Point) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public Point convertToEntityProperty(String databaseValue) {
        // A string without a second part, or with a part that is not a number, throws inside the
        // try, so the stack trace is printed and null is returned instead of a Point.
        String[] separated = databaseValue.split(",");
        Point point = null;
        try {
            Double lat = Double.parseDouble(separated[0]);
            Double lng = Double.parseDouble(separated[1]);
            point = new Point(lat, lng);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return point;
    }

    public String convertToDatabaseValue(Point entityProperty) {
        // Latitude comes first, matching the order the parser reads: 48.1 and 11.5 are stored as
        // "48.1,11.5".
        return entityProperty.latitude() + "," + entityProperty.longitude();
    }
}

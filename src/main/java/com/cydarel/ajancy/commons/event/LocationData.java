package com.cydarel.ajancy.commons.event;

/**
 * A location to publish on the driver's coordinate topic.
 */
public class LocationData {

    public final double latitude;
    public final double longitude;
    public final String driverId;

    public LocationData(double latitude, double longitude, String driverId) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.driverId = driverId;
    }
}

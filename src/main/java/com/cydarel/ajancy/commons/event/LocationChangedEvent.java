package com.cydarel.ajancy.commons.event;

/**
 * A location fix from the fused location provider.
 */
public class LocationChangedEvent {

    public final double latitude;
    public final double longitude;

    public LocationChangedEvent(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

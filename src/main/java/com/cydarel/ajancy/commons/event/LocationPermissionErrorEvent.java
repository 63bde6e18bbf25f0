package com.cydarel.ajancy.commons.event;

/**
 * Posted when the location permission is missing.
 */
public class LocationPermissionErrorEvent {

    public final Throwable error;

    public LocationPermissionErrorEvent(Throwable error) {
        this.error = error;
    }
}

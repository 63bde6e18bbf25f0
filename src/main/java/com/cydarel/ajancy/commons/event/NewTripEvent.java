package com.cydarel.ajancy.commons.event;

import com.cydarel.ajancy.commons.data.model.Trip;

/**
 * Posted when a new trip has been offered to the driver and stored.
 */
public class NewTripEvent {

    public final Trip trip;

    public NewTripEvent(Trip trip) {
        this.trip = trip;
    }
}

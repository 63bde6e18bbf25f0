package com.cydarel.ajancy.commons.event;

import com.cydarel.ajancy.commons.data.model.Trip;

/**
 * Posted when a trip has been loaded (the passenger is on board).
 */
public class TripLoadedEvent {

    private final Trip trip;

    public TripLoadedEvent(Trip trip) {
        this.trip = trip;
    }

    public Trip getTrip() {
        return trip;
    }
}

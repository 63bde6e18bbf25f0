package com.cydarel.ajancy.commons.event;

import com.cydarel.ajancy.commons.data.model.Trip;

/**
 * Posted when the server asks the driver to load the passenger of a trip.
 */
public class TripLoadRequestEvent {

    private Trip trip;

    public Trip getTrip() {
        return trip;
    }

    public void setTrip(Trip trip) {
        this.trip = trip;
    }
}

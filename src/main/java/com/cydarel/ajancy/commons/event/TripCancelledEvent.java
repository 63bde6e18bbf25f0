package com.cydarel.ajancy.commons.event;

import com.cydarel.ajancy.commons.data.model.Trip;

/**
 * Posted when a trip was cancelled (by the passenger or the operator) or taken by another driver.
 */
public class TripCancelledEvent {

    public final Trip trip;

    public TripCancelledEvent(Trip trip) {
        this.trip = trip;
    }
}

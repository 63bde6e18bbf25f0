package com.cydarel.ajancy.commons.event;

import com.cydarel.ajancy.commons.data.model.Trip;

/**
 * Posted when the driver's queue request was approved, with the refreshed trip and the message text.
 */
public class QueueApprovedEvent {

    public final Trip trip;
    public final String message;

    public QueueApprovedEvent(Trip trip, String message) {
        this.trip = trip;
        this.message = message;
    }
}

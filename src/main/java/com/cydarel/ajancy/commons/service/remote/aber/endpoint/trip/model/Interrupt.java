package com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The stop time of a trip, one number in JSON and in the local database. Above 0 it is shown.
 */
public class Interrupt {

    private final int value;

    @JsonCreator
    public Interrupt(int value) {
        this.value = value;
    }

    @JsonValue
    public int getValue() {
        return value;
    }
}

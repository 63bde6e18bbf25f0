package com.cydarel.ajancy.commons.data.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * States of a trip. The value is what the server and the local database store; fromValue maps it
 * back and gives null for an unknown value.
 */
public enum TripState {
    PENDING("pending"),
    ACCEPTED("accepted"),
    WAITING_LOAD("waiting_load"),
    ARRIVED("arrived"),
    LOADED("loaded"),
    COMPLETED("completed"),
    CANCELED("canceled"),
    EXPIRED("expired");

    private final String value;

    TripState(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    @JsonCreator
    public static TripState fromValue(String value) {
        for (TripState state : values()) {
            if (state.value.equals(value)) {
                return state;
            }
        }
        return null;
    }
}

package com.cydarel.ajancy.commons.data.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Duty state of a driver's vehicle. The value is what the server and the local database store;
 * fromValue maps it back and gives null for an unknown value.
 */
public enum VehicleState {
    ACTIVE("active"),
    INACTIVE("inactive"),
    IN_TRIP("in_trip");

    private final String value;

    VehicleState(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    @JsonCreator
    public static VehicleState fromValue(String value) {
        for (VehicleState state : values()) {
            if (state.value.equals(value)) {
                return state;
            }
        }
        return null;
    }
}

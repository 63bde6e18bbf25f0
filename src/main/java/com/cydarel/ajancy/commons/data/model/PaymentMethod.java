package com.cydarel.ajancy.commons.data.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * How the passenger pays for a trip. The value is what the server and the local database store;
 * fromValue maps it back and gives null for an unknown value.
 */
public enum PaymentMethod {
    CASH(0),
    CREDIT(1);

    private final Integer value;

    PaymentMethod(Integer value) {
        this.value = value;
    }

    @JsonValue
    public Integer getValue() {
        return value;
    }

    @JsonCreator
    public static PaymentMethod fromValue(Integer value) {
        for (PaymentMethod method : values()) {
            if (method.value.equals(value)) {
                return method;
            }
        }
        return null;
    }
}

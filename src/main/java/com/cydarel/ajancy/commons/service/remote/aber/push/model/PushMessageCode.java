package com.cydarel.ajancy.commons.service.remote.aber.push.model;

/**
 * Kinds of push message, by the number in a message's "code".
 */
public enum PushMessageCode {
    /** A code this app does not know (or none): the message is ignored. */
    UNKNOWN(0),
    NEW_TRIP(1),
    TRIP_COMPLETED(2),
    TRIP_LOAD(3),
    DRIVER_ARRIVED(4),
    TRIP_EXPIRED(5),
    QUEUE_APPROVED(6),
    TRIP_CANCELED_BY_PASSENGER(7),
    TRIP_ACCEPTED_BY_ANOTHER_DRIVER(8),
    TRIP_CANCELED_BY_OPERATOR(9),
    TRIP_ACCEPTED(10),
    CHANGE_CREDIT(11);

    private final int value;

    PushMessageCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Never null: an unknown code gives UNKNOWN.
     */
    public static PushMessageCode fromCode(int code) {
        for (PushMessageCode messageCode : values()) {
            if (messageCode.value == code) {
                return messageCode;
            }
        }
        return UNKNOWN;
    }
}
